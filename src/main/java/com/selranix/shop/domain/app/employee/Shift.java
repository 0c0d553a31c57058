/*
 * Maps one work shift as a JPA entity with planned and timekeeping times, four integer check
 * values, duration, rest, coefficient and overtime figures, and free text. It links the shift to a
 * user, a manager user and its AutoTimekeeping records. Jackson ignores user and manager, so a
 * serialized shift carries neither link. The manager link loads eagerly by the one-to-one default
 * and follows merge only, while user is lazy with no cascade.
 */
package com.selranix.shop.domain.app.employee;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selranix.shop.domain.store.salesman.User;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "shift")
@JsonIgnoreProperties({ "user", "manager" })
public class Shift {

	// The ShiftId generator assigns the value at persist, so an unsaved shift reads 0 here.
	@Column(name = "id")
	@Id
	@GeneratedValue(generator = "shift_id_generator")
	@GenericGenerator(name = "shift_id_generator", strategy = "com.selranix.shop.id.ShiftId")
	private long id;

	// All times are strings, so comparing or ordering them depends on the format callers write.
	private String startTime;
	private String endTime;
	private String startTimekeeping;
	private String endTimekeeping;
	
	// Boxed Integers, so an unset check is null rather than 0, and unboxing one without a null
	// test throws NullPointerException.
	private Integer startcheck1;
	private Integer endcheck1;
	private Integer startcheck2;
	private Integer endcheck2;

	// Free-form status text, with no allowed values enforced here.
	private String status;

	@Lob
	private String description;

	@Lob
	private String content;

	@Lob
	private String note;

	// Primitives, unlike the check fields, so a new shift starts at 0.0 and false and cannot hold
	// null for these values.
	private double duration;
	private double rest;
	private double coefficient;
	private boolean overtime;

	// Lazy and nullable, so a shift may have no user, and without cascade any user set here must
	// already be persisted when the shift is flushed.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "user_id", nullable = true)
	private User user;

	// AutoTimekeeping owns this link through its shift property. All operations cascade, so they
	// are deleted with the shift.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "shift", cascade = CascadeType.ALL)
	private Set<AutoTimekeeping> autoTimekeeping;

	// Loaded eagerly by the JPA default for one-to-one, and cascade MERGE means merging a detached
	// shift also merges changes made to its manager.
	@OneToOne(cascade = CascadeType.MERGE)
	@JoinColumn(name = "manager_id", referencedColumnName = "id")
	private User manager;
	
	public long getId() {
		return id;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getStartTimekeeping() {
		return startTimekeeping;
	}

	public String getEndTimekeeping() {
		return endTimekeeping;
	}
	
	public Integer getStartcheck1() {
		return startcheck1;
	}

	public Integer getEndcheck1() {
		return endcheck1;
	}

	public Integer getStartcheck2() {
		return startcheck2;
	}

	public Integer getEndcheck2() {
		return endcheck2;
	}

	public String getStatus() {
		return status;
	}

	public String getDescription() {
		return description;
	}

	public String getContent() {
		return content;
	}

	public String getNote() {
		return note;
	}

	public double getDuration() {
		return duration;
	}

	public double getRest() {
		return rest;
	}

	public double getCoefficient() {
		return coefficient;
	}

	public boolean isOvertime() {
		return overtime;
	}

	public User getUser() {
		return user;
	}

	// Null on a shift built in code until setAutoTimekeeping runs, while a loaded shift gets a
	// lazily filled collection.
	public Set<AutoTimekeeping> getAutoTimekeeping() {
		return autoTimekeeping;
	}

	public User getManager() {
		return manager;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public void setStartTime(final String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(final String endTime) {
		this.endTime = endTime;
	}

	public void setStartTimekeeping(final String startTimekeeping) {
		this.startTimekeeping = startTimekeeping;
	}

	public void setEndTimekeeping(final String endTimekeeping) {
		this.endTimekeeping = endTimekeeping;
	}
	
	public void setStartcheck1(final Integer startcheck1) {
		this.startcheck1 = startcheck1;
	}

	public void setEndcheck1(final Integer endcheck1) {
		this.endcheck1 = endcheck1;
	}

	public void setStartcheck2(final Integer startcheck2) {
		this.startcheck2 = startcheck2;
	}

	public void setEndcheck2(final Integer endcheck2) {
		this.endcheck2 = endcheck2;
	}

	public void setStatus(final String status) {
		this.status = status;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public void setContent(final String content) {
		this.content = content;
	}

	public void setNote(final String note) {
		this.note = note;
	}

	public void setDuration(final double duration) {
		this.duration = duration;
	}

	public void setRest(final double rest) {
		this.rest = rest;
	}

	public void setCoefficient(final double coefficient) {
		this.coefficient = coefficient;
	}

	public void setOvertime(final boolean overtime) {
		this.overtime = overtime;
	}

	public void setUser(final User user) {
		this.user = user;
	}

	public void setAutoTimekeeping(final Set<AutoTimekeeping> autoTimekeeping) {
		this.autoTimekeeping = autoTimekeeping;
	}

	public void setManager(final User manager) {
		this.manager = manager;
	}
	
}
