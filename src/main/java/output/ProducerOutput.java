/*
 * Pairs a producer's id with its name; ProductOutput nests one, so a product's producer carries
 * its name and not only the id.
 */
package output;

public class ProducerOutput {

	private long id;
	private String producerName;

	public ProducerOutput(long id, String producerName) {
		this.id = id;
		this.producerName = producerName;
	}

	public long getId() {
		return id;
	}

	public String getProducerName() {
		return producerName;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setProducerName(String producerName) {
		this.producerName = producerName;
	}
}
