package validate;

/**
 * Read-only view of an active shift, filled by a derived query of ShiftRepository.
 * The getter names follow the properties of Shift.
 */
public interface ShiftInfo {

	long getId();

	String getContent();

	String getDescription();

	String getStartTime();

	String getEndTime();

	String getStartTimekeeping();

	String getEndTimekeeping();

	String getStatus();
}
