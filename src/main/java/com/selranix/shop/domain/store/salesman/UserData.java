/*
 * Declares the account columns shared by its subclasses, as getters and setters with no logic. JPA
 * copies each field into every subclass's table, so a field added here becomes a column in each of
 * them. Values are stored exactly as set, with no checks.
 */
package com.selranix.shop.domain.store.salesman;

import com.selranix.shop.domain.app.app.Role;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

/**
 * Account data shared by User and Admin. Not an entity: each subclass keeps these columns in its
 * own table. Field names must not repeat the ones declared in User (Gson reads both levels).
 */
@MappedSuperclass
public abstract class UserData {

	// Assigned on persist by com.selranix.shop.id.UserId (max id + 1).
	@Column(name = "id")
	@Id
	@GeneratedValue(generator = "user_id_generator")
	@GenericGenerator(name = "user_id_generator", strategy = "com.selranix.shop.id.UserId")
	private long id;

	// No join table name is given, so User and Admin each get their own default one.
	@ManyToMany(fetch = FetchType.EAGER)
	protected Set<Role> role = new HashSet<>();

	// Stored BCrypt-encoded.
	private String password;

	private String email;

	private String phone;

	// Random code from RandomUser.randomUser(), set when the account is created.
	private String userId;

	private String firstName;

	private String lastName;

	private String gender;

	private String status;

	@Lob
	private String description;

	@Lob
	private String note;

	/**
	 * Dates are kept as text and never parsed here, so date order or date arithmetic needs parsing
	 * first.
	 */
	private String startDate;

	private String endDate;

	private String createDate;

	/**
	 * Primitive doubles: an unset limit reads 0, not null. This is one account-wide pair, unlike
	 * the per-year rows of MoneyTarget.
	 */
	private double maxearn;

	private double maxuse;

	private String modeOfPayment;

	/**
	 * Defaults to false for a new account and, being primitive, is never null.
	 */
	private boolean deleteData;

	public long getId() {
		return id;
	}

	/**
	 * Returns the live set, which loads eagerly with the account, so adding to it changes the
	 * roles written at the next save.
	 */
	public Set<Role> getRole() {
		return role;
	}

	/**
	 * CustomUserService passes this stored, encoded value to Spring Security, which checks the
	 * entered password against it.
	 */
	public String getPassword() {
		return password;
	}

	public String getEmail() {
		return email;
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * This is the random code, kept apart from the numeric id that getId returns.
	 */
	public String getUserId() {
		return userId;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getGender() {
		return gender;
	}

	public String getStatus() {
		return status;
	}

	public String getDescription() {
		return description;
	}

	public String getNote() {
		return note;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getCreateDate() {
		return createDate;
	}

	public double getMaxearn() {
		return maxearn;
	}

	public double getMaxuse() {
		return maxuse;
	}

	public String getModeOfPayment() {
		return modeOfPayment;
	}

	public boolean isDeleteData() {
		return deleteData;
	}

	public void setId(final long id) {
		this.id = id;
	}

	/**
	 * Passing null replaces the initial empty set, after which getRole returns null.
	 */
	public void setRole(final Set<Role> role) {
		this.role = role;
	}

	/**
	 * Stored unchanged, so the caller must encode the password before setting it.
	 */
	public void setPassword(final String password) {
		this.password = password;
	}

	public void setEmail(final String email) {
		this.email = email;
	}

	public void setPhone(final String phone) {
		this.phone = phone;
	}

	public void setUserId(final String userId) {
		this.userId = userId;
	}

	public void setFirstName(final String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(final String lastName) {
		this.lastName = lastName;
	}

	public void setGender(final String gender) {
		this.gender = gender;
	}

	public void setStatus(final String status) {
		this.status = status;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public void setNote(final String note) {
		this.note = note;
	}

	public void setStartDate(final String startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(final String endDate) {
		this.endDate = endDate;
	}

	public void setCreateDate(final String createDate) {
		this.createDate = createDate;
	}

	public void setMaxearn(final double maxearn) {
		this.maxearn = maxearn;
	}

	public void setMaxuse(final double maxuse) {
		this.maxuse = maxuse;
	}

	public void setModeOfPayment(final String modeOfPayment) {
		this.modeOfPayment = modeOfPayment;
	}

	public void setDeleteData(final boolean deleteData) {
		this.deleteData = deleteData;
	}
}
