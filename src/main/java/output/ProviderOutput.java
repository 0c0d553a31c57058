/*
 * Pairs a provider's id with its name, built through its only constructor; ProductOutput holds one
 * as the product's provider.
 */
package output;

public class ProviderOutput {

	private long id;
	private String providerName;

	public ProviderOutput(long id, String providerName) {
		this.id = id;
		this.providerName = providerName;
	}

	public long getId() {
		return id;
	}

	public String getProviderName() {
		return providerName;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}
}
