/*
 * Holds the signed-in employee's profile as decoded by Gson: names, dates, contact details,
 * organisational ids and names, several coordinate pairs, integer flags and a payslip amount. Each
 * value is bound to its snake_case JSON key by @SerializedName and marked @Expose. Every getter
 * returns its field through a PojoUtils helper chosen by type, which is checkResult for String,
 * checkResultAsInt for Integer and checkResultAsDouble for Double. Every setter stores its
 * argument unchanged. The class is Serializable, so a populated instance can also be passed
 * through Java serialization.
 */
package com.lanvitia.peopledesk.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.io.Serializable;

/**
 * Serialization works because every field is a String, Integer or Double, each of which is itself
 * Serializable. Adding a field of a non-serializable type would make writing the object throw
 * NotSerializableException.
 */
public class EmployeeInfo implements Serializable {


	/**
	 * The names, contact number and email are kept exactly as received, with no trimming, joining
	 * or format checks here.
	 */
	@SerializedName("first_name")
	@Expose
	private String firstName;
	@SerializedName("last_name")
	@Expose
	private String lastName;
	@SerializedName("profile_picture")
	@Expose
	private String profilePicture;
	/**
	 * dob and doj stay as raw strings; any date parsing or formatting has to happen in the caller.
	 */
	@SerializedName("dob")
	@Expose
	private String dob;
	@SerializedName("doj")
	@Expose
	private String doj;
	/**
	 * user_id is a String, while id and user_table_id are Integers. These are three separate JSON
	 * keys, not conversions of one another, so reading one never fills another.
	 */
	@SerializedName("user_id")
	@Expose
	private String userId;
	@SerializedName("id")
	@Expose
	private Integer id;
	@SerializedName("branch_id")
	@Expose
	private Integer branchId;
	@SerializedName("role_group_id")
	@Expose
	private Integer roleGroupId;
	/**
	 * The coordinates are strings, so callers must parse them before any arithmetic, and a
	 * non-numeric value only shows up at that point.
	 */
	@SerializedName("latitude")
	@Expose
	private String latitude;
	@SerializedName("longitude")
	@Expose
	private String longitude;
	/**
	 * emp_latitude/emp_longitude and employee_geo_latitude/employee_geo_longitude are pairs
	 * separate from latitude/longitude, and each getter reads only its own key. Mixing pairs when
	 * reading a position would combine unrelated values.
	 */
	@SerializedName("emp_latitude")
	@Expose
	private String empLatitude;
	@SerializedName("emp_longitude")
	@Expose
	private String empLongitude;
	/**
	 * The flags are Integers, not booleans, so callers test numeric values. A JSON true or false
	 * under one of these keys would make Gson fail the parse, because a boolean token cannot be
	 * read as an Integer.
	 */
	@SerializedName("profile_flag")
	@Expose
	private Integer profileFlag;
	@SerializedName("is_segment_head")
	@Expose
	private Integer isSegmentHead;
	@SerializedName("is_department_head")
	@Expose
	private Integer isDepartmentHead;
	@SerializedName("geo_enable_flag")
	@Expose
	private Integer geoEnableFlag;
	@SerializedName("employee_geo_latitude")
	@Expose
	private String employeeGeoLatitude;
	@SerializedName("employee_geo_longitude")
	@Expose
	private String employeeGeoLongitude;
	/**
	 * profile_score is an Integer, so a fractional score in the JSON also fails the parse, the
	 * same as the hour fields elsewhere.
	 */
	@SerializedName("profile_score")
	@Expose
	private Integer profileScore;
	@SerializedName("otp_verified_flag")
	@Expose
	private Integer otpVerifiedFlag;
	@SerializedName("email_verified_flag")
	@Expose
	private Integer emailVerifiedFlag;
	@SerializedName("manager_id")
	@Expose
	private Integer managerId;
	@SerializedName("refermax_flag")
	@Expose
	private Integer refermaxFlag;
	/**
	 * The only Double field. Changing its type means also changing the getter, which relies on the
	 * Double-specific PojoUtils.checkResultAsDouble.
	 */
	@SerializedName("payslip_amount")
	@Expose
	private Double payslipAmount;
	@SerializedName("emp_id")
	@Expose
	private String empId;
	@SerializedName("contact_no")
	@Expose
	private String contactNo;
	/**
	 * The customer, department and role ids are stored apart from their names under other keys;
	 * nothing here keeps an id and its name consistent after a setter changes only one of them.
	 */
	@SerializedName("customer_id")
	@Expose
	private Integer customerId;
	@SerializedName("department_id")
	@Expose
	private Integer departmentId;
	@SerializedName("role_id")
	@Expose
	private Integer roleId;
	@SerializedName("employee_type")
	@Expose
	private Integer employeeType;
	@SerializedName("email_id")
	@Expose
	private String emailId;
	/**
	 * The branch name and code are independent strings; setting one leaves the other untouched.
	 */
	@SerializedName("branch_name")
	@Expose
	private String branchName;
	@SerializedName("branch_code")
	@Expose
	private String branchCode;
	@SerializedName("current_city")
	@Expose
	private String currentCity;
	@SerializedName("department_name")
	@Expose
	private String departmentName;
	@SerializedName("role_name")
	@Expose
	private String roleName;
	@SerializedName("employee_status")
	@Expose
	private String employeeStatus;
	@SerializedName("employee_name")
	@Expose
	private String employeeName;
	@SerializedName("gender")
	@Expose
	private String gender;
	@SerializedName("user_table_id")
	@Expose
	private Integer userTableId;
	/**
	 * The domain is stored and returned as given, with no parsing into parts.
	 */
	@SerializedName("domain")
	@Expose
	private String domain;
	@SerializedName("manager_name")
	@Expose
	private String managerName;
	@SerializedName("customer_name")
	@Expose
	private String customerName;
	@SerializedName("role_group")
	@Expose
	private String roleGroup;
	@SerializedName("mark_bulk_attendance_flag")
	@Expose
	private Integer markBulkAttendanceFlag;


	/**
	 * Getters return the PojoUtils result rather than the raw field, while setters bypass the
	 * helper. A null passed to a setter is therefore stored as null and only goes through the
	 * helper on the next read.
	 */
	public String getFirstName() {
		return PojoUtils.checkResult(firstName);
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return PojoUtils.checkResult(lastName);
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getProfilePicture() {
		return PojoUtils.checkResult(profilePicture);
	}

	public void setProfilePicture(String profilePicture) {
		this.profilePicture = profilePicture;
	}

	public String getDob() {
		return PojoUtils.checkResult(dob);
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public String getDoj() {
		return PojoUtils.checkResult(doj);
	}

	public void setDoj(String doj) {
		this.doj = doj;
	}

	public String getUserId() {
		return PojoUtils.checkResult(userId);
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Integer getId() {
		return PojoUtils.checkResultAsInt(id);
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getBranchId() {
		return PojoUtils.checkResultAsInt(branchId);
	}

	public void setBranchId(Integer branchId) {
		this.branchId = branchId;
	}

	public Integer getRoleGroupId() {
		return PojoUtils.checkResultAsInt(roleGroupId);
	}

	public void setRoleGroupId(Integer roleGroupId) {
		this.roleGroupId = roleGroupId;
	}

	public String getLatitude() {
		return PojoUtils.checkResult(latitude);
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return PojoUtils.checkResult(longitude);
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getEmpLatitude() {
		return PojoUtils.checkResult(empLatitude);
	}

	public void setEmpLatitude(String empLatitude) {
		this.empLatitude = empLatitude;
	}

	public String getEmpLongitude() {
		return PojoUtils.checkResult(empLongitude);
	}

	public void setEmpLongitude(String empLongitude) {
		this.empLongitude = empLongitude;
	}

	public Integer getProfileFlag() {
		return PojoUtils.checkResultAsInt(profileFlag);
	}

	public void setProfileFlag(Integer profileFlag) {
		this.profileFlag = profileFlag;
	}

	public Integer getIsSegmentHead() {
		return PojoUtils.checkResultAsInt(isSegmentHead);
	}

	public void setIsSegmentHead(Integer isSegmentHead) {
		this.isSegmentHead = isSegmentHead;
	}

	public Integer getIsDepartmentHead() {
		return PojoUtils.checkResultAsInt(isDepartmentHead);
	}

	public void setIsDepartmentHead(Integer isDepartmentHead) {
		this.isDepartmentHead = isDepartmentHead;
	}

	public Integer getGeoEnableFlag() {
		return PojoUtils.checkResultAsInt(geoEnableFlag);
	}

	public void setGeoEnableFlag(Integer geoEnableFlag) {
		this.geoEnableFlag = geoEnableFlag;
	}

	public String getEmployeeGeoLatitude() {
		return PojoUtils.checkResult(employeeGeoLatitude);
	}

	public void setEmployeeGeoLatitude(String employeeGeoLatitude) {
		this.employeeGeoLatitude = employeeGeoLatitude;
	}

	public String getEmployeeGeoLongitude() {
		return PojoUtils.checkResult(employeeGeoLongitude);
	}

	public void setEmployeeGeoLongitude(String employeeGeoLongitude) {
		this.employeeGeoLongitude = employeeGeoLongitude;
	}

	public Integer getProfileScore() {
		return PojoUtils.checkResultAsInt(profileScore);
	}

	public void setProfileScore(Integer profileScore) {
		this.profileScore = profileScore;
	}

	public Integer getOtpVerifiedFlag() {
		return PojoUtils.checkResultAsInt(otpVerifiedFlag);
	}

	public void setOtpVerifiedFlag(Integer otpVerifiedFlag) {
		this.otpVerifiedFlag = otpVerifiedFlag;
	}

	public Integer getEmailVerifiedFlag() {
		return PojoUtils.checkResultAsInt(emailVerifiedFlag);
	}

	public void setEmailVerifiedFlag(Integer emailVerifiedFlag) {
		this.emailVerifiedFlag = emailVerifiedFlag;
	}

	public Integer getManagerId() {
		return PojoUtils.checkResultAsInt(managerId);
	}

	public void setManagerId(Integer managerId) {
		this.managerId = managerId;
	}

	public Integer getRefermaxFlag() {
		return PojoUtils.checkResultAsInt(refermaxFlag);
	}

	public void setRefermaxFlag(Integer refermaxFlag) {
		this.refermaxFlag = refermaxFlag;
	}

	/**
	 * Uses the Double helper so a decimal amount such as 1234.5 keeps its fraction instead of
	 * going through the integer path.
	 */
	public Double getPayslipAmount() {
		return PojoUtils.checkResultAsDouble(payslipAmount);
	}

	public void setPayslipAmount(Double payslipAmount) {
		this.payslipAmount = payslipAmount;
	}

	public String getEmpId() {
		return PojoUtils.checkResult(empId);
	}

	public void setEmpId(String empId) {
		this.empId = empId;
	}

	public String getContactNo() {
		return PojoUtils.checkResult(contactNo);
	}

	public void setContactNo(String contactNo) {
		this.contactNo = contactNo;
	}

	public Integer getCustomerId() {
		return PojoUtils.checkResultAsInt(customerId);
	}

	public void setCustomerId(Integer customerId) {
		this.customerId = customerId;
	}

	public Integer getDepartmentId() {
		return PojoUtils.checkResultAsInt(departmentId);
	}

	public void setDepartmentId(Integer departmentId) {
		this.departmentId = departmentId;
	}

	public Integer getRoleId() {
		return PojoUtils.checkResultAsInt(roleId);
	}

	public void setRoleId(Integer roleId) {
		this.roleId = roleId;
	}

	public Integer getEmployeeType() {
		return PojoUtils.checkResultAsInt(employeeType);
	}

	public void setEmployeeType(Integer employeeType) {
		this.employeeType = employeeType;
	}

	public String getEmailId() {
		return PojoUtils.checkResult(emailId);
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getBranchName() {
		return PojoUtils.checkResult(branchName);
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getBranchCode() {
		return PojoUtils.checkResult(branchCode);
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public String getCurrentCity() {
		return PojoUtils.checkResult(currentCity);
	}

	public void setCurrentCity(String currentCity) {
		this.currentCity = currentCity;
	}

	public String getDepartmentName() {
		return PojoUtils.checkResult(departmentName);
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getRoleName() {
		return PojoUtils.checkResult(roleName);
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getEmployeeStatus() {
		return PojoUtils.checkResult(employeeStatus);
	}

	public void setEmployeeStatus(String employeeStatus) {
		this.employeeStatus = employeeStatus;
	}

	public String getGender() {
		return PojoUtils.checkResult(gender);
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public Integer getUserTableId() {
		return PojoUtils.checkResultAsInt(userTableId);
	}

	public void setUserTableId(Integer userTableId) {
		this.userTableId = userTableId;
	}

	public String getDomain() {
		return PojoUtils.checkResult(domain);
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getCustomerName() {
		return PojoUtils.checkResult(customerName);
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getRoleGroup() {
		return PojoUtils.checkResult(roleGroup);
	}

	public void setRoleGroup(String roleGroup) {
		this.roleGroup = roleGroup;
	}

}
