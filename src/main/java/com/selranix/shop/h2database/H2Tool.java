/*
 * At startup, load makes sure the licence table exists, inserts a trial row when the table is
 * empty and caches the first row. Every getter reads that cached map, so rows changed later are
 * not seen until the next start.
 */
package com.selranix.shop.h2database;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Read-only view of the licence record kept in the database. Nothing in this program writes a
 * licence: when there is no record, the first start records a free trial.
 */
@Component
public class H2Tool {

	static final int TRIAL_DAYS = 30;
	/**
	 * Becomes limitorder of a new trial row, just as TRIAL_DAYS becomes its duration.
	 */
	static final long TRIAL_LIMIT_ORDER = 100;

	@Autowired
	JdbcTemplate jdbcTemplate;

	private Map<String, Object> record;

	@PostConstruct
	public void load() {
		jdbcTemplate.execute("CREATE TABLE IF NOT EXISTS licence (free BOOLEAN, starttime BIGINT, duration INT, "
				+ "type VARCHAR(50), version VARCHAR(50), lastupdate VARCHAR(20), licencekey VARCHAR(255), limitorder BIGINT)");
		List<Map<String, Object>> rows = jdbcTemplate.queryForList("SELECT * FROM licence");
		if (rows.isEmpty()) {
			long now = System.currentTimeMillis();
			jdbcTemplate.update("INSERT INTO licence VALUES (?, ?, ?, ?, ?, ?, ?, ?)", true, now, TRIAL_DAYS, "free",
					"1.0", new SimpleDateFormat("dd-MM-yyyy").format(new Date(now)), "", TRIAL_LIMIT_ORDER);
			// Reading the table again after the insert gives the cached row the same shape as a
			// row that was already stored.
			rows = jdbcTemplate.queryForList("SELECT * FROM licence");
		}
		// Only the first row is used, and any further rows are ignored.
		record = rows.get(0);
	}

	private Object get(String column) {
		// Keys are looked up upper-cased, matching how H2 reports unquoted column names.
		return record.get(column.toUpperCase());
	}

	public boolean isFree() {
		return (Boolean) get("free");
	}

	public long getStartTime() {
		return ((Number) get("starttime")).longValue();
	}

	public int getDuration() {
		return ((Number) get("duration")).intValue();
	}

	/** Days left of the licence; 0 once its duration has run out. */
	public long getConlai() {
		// Counts whole days since starttime, truncated: 10.5 days gives 10, so a duration of 30
		// leaves 20. After 45 days, 30 - 45 = -15 and the max returns 0.
		long used = (System.currentTimeMillis() - getStartTime()) / 86400000L;
		return Math.max(0, getDuration() - used);
	}

	public String getType() {
		return (String) get("type");
	}

	public String getVersion() {
		return (String) get("version");
	}

	public String getLastupdate() {
		return (String) get("lastupdate");
	}

	public String getKey() {
		return (String) get("licencekey");
	}

	public long getLimitorder() {
		return ((Number) get("limitorder")).longValue();
	}
}
