/*
 * Wraps a profile reply: a status, one nested Profile with identity, contact, coordinate and
 * picture fields, and a list of BaseLocation entries. The two container getters create an empty
 * Profile or list on first read when the reply lacks one, and store it. Callers can therefore
 * chain calls such as getProfile().getFirstName() without a null check, and later reads see the
 * same object. Both nested types are inner, non-static classes, so each instance belongs to an
 * enclosing GetProfileResult.
 */
package com.lanvitia.peopledesk.models.authentication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class GetProfileResult {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("profile")
    @Expose
    private Profile profile;

    @SerializedName("base_locations")
    @Expose
    private List<BaseLocation> baseLocations = null;

    /**
     * For a reply without a profile key, this returns a new Profile whose fields are all null, and
     * each of its getters then passes null to PojoUtils. The call new Profile() compiles here
     * because it runs on this instance, which becomes the enclosing object.
     */
    public Profile getProfile() {
        if (profile == null)
            profile = new Profile();
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    /**
     * Returns the raw field, so it is null when status is absent, and unboxing it then throws
     * NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * The stored empty list means entries a caller adds persist on this result.
     */
    public List<BaseLocation> getBaseLocations() {
        if (baseLocations == null)
            baseLocations = new ArrayList<>();
        return baseLocations;
    }

    public void setBaseLocations(List<BaseLocation> baseLocations) {
        this.baseLocations = baseLocations;
    }

    /**
     * Because this class is non-static, code outside GetProfileResult needs an enclosing instance
     * to construct one, as in result.new Profile().
     */
    public class Profile {

        @SerializedName("emp_id")
        @Expose
        private String empId;
        @SerializedName("first_name")
        @Expose
        private String firstName;
        @SerializedName("last_name")
        @Expose
        private String lastName;
        @SerializedName("email_id")
        @Expose
        private String emailId;
        @SerializedName("contact_no")
        @Expose
        private String contactNo;

        /**
         * Coordinates are strings, and a JSON number here is kept as its text, so callers must
         * parse both values before doing arithmetic.
         */
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("longitude")
        @Expose
        private String longitude;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;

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

        public String getProfilePicture() {
            return PojoUtils.checkResult(profilePicture);
        }

        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }

        public String getEmpId() {
            return PojoUtils.checkResult(empId);
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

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

        public String getEmailId() {
            return PojoUtils.checkResult(emailId);
        }

        public void setEmailId(String emailId) {
            this.emailId = emailId;
        }

        public String getContactNo() {
            return PojoUtils.checkResult(contactNo);
        }

        public void setContactNo(String contactNo) {
            this.contactNo = contactNo;
        }


    }

    /**
     * Only id and place_name are bound to JSON keys. selectedFlag is carried alongside them, and
     * like Profile this is an inner class tied to its enclosing result.
     */
    public class BaseLocation {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("place_name")
        @Expose
        private String placeName;
        private String selectedFlag;

        /**
         * Uses checkResult, unlike GeoLocation.getSelectedFlag, which uses checkResultFlag for a
         * field of the same name.
         */
        public String getSelectedFlag() {
            return PojoUtils.checkResult(selectedFlag);
        }

        public void setSelectedFlag(String selectedFlag) {
            this.selectedFlag = selectedFlag;
        }

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getPlaceName() {
            return PojoUtils.checkResult(placeName);
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

    }
}
