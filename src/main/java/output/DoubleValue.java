package output;

/**
 * A running sum for templates: add values while rendering rows, then read value.
 */
public class DoubleValue {

	private double value;

	public void add(double number) {
		value += number;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}
}
