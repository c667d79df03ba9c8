/*
 * Holds one user record that Gson reads from or writes to JSON. Each field is bound to the JSON
 * key named in its @SerializedName, and @Expose keeps the field included when Gson is set to skip
 * fields without that annotation. Beyond plain getters and setters there is no logic, so no value
 * is checked, trimmed or converted. Number fields use boxed Double and Integer, so a key missing
 * from the JSON leaves the field null instead of zero.
 */
package com.example.jabjaishop.check_money.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfoModel {

    /**
     * Field names keep the JSON keys' spelling, including prefixes such as s, n, c and d, and each
     * getter capitalises the whole field name, so sName is read with getSName.
     */
    @SerializedName("sName")
    @Expose
    private String sName;
    @SerializedName("NameEn")
    @Expose
    private String nameEn;
    @SerializedName("sLastname")
    @Expose
    private String sLastname;
    /**
     * The blank line between the two annotations does not matter; both still apply to lastNameEN.
     */
    @SerializedName("LastNameEN")

    @Expose
    private String lastNameEN;
    /**
     * The birth date stays the raw JSON string; nothing here parses it into a date type.
     */
    @SerializedName("dBirth")
    @Expose
    private String dBirth;
    @SerializedName("sIdentification")
    @Expose
    private String sIdentification;
    @SerializedName("cSex")
    @Expose
    private String cSex;
    @SerializedName("sPhone")
    @Expose
    private String sPhone;
    @SerializedName("sEmail")
    @Expose
    private String sEmail;
    @SerializedName("sPassword")
    @Expose
    private String sPassword;

    /**
     * Null when the key is absent, and unboxing it to a double at that point throws a
     * NullPointerException.
     */
    @SerializedName("baseSalary")
    @Expose
    private Double baseSalary;
    @SerializedName("sAddress")
    @Expose
    private String sAddress;
    /**
     * The three location ids keep the upper-case spelling of their keys in field and getter names,
     * so AMPHUR_ID maps to aMPHURID and getAMPHURID.
     */
    @SerializedName("AMPHUR_ID")
    @Expose
    private Integer aMPHURID;
    @SerializedName("DISTRICT_ID")
    @Expose
    private Integer dISTRICTID;
    @SerializedName("PROVINCE_ID")
    @Expose
    private Integer pROVINCEID;


    @SerializedName("nMax")
    @Expose
    private Double nMax;
    @SerializedName("cType")
    @Expose
    private String cType;
    @SerializedName("nMoney")
    @Expose
    private Double nMoney;

    @SerializedName("StudentClass")
    @Expose
    private String studentClass;
    @SerializedName("StudentId")
    @Expose
    private String studentId;
    /**
     * Null when Score is missing from the JSON, not 0.
     */
    @SerializedName("Score")
    @Expose
    private Integer score;

    @SerializedName("SchoolName")
    @Expose
    private String schoolName;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("picupdate")
    @Expose
    private String picupdate;
    /**
     * Each of these version fields is an Integer and stays null when its key is missing.
     */
    @SerializedName("picversion")
    @Expose
    private Integer picversion;
    @SerializedName("school_image")
    @Expose
    private String schoolImage;
    @SerializedName("school_image_version")
    @Expose
    private Integer schoolImageVersion;

    @SerializedName("school_logo")
    @Expose
    private String schoolLogo;
    @SerializedName("school_logo_version")
    @Expose
    private Integer schoolLogoVersion;

    /**
     * jobname and job_name are two separate keys held in two separate fields. getJobname and
     * getJobName differ only in the case of one letter, and each returns only its own key's value,
     * with no fallback between them.
     */
    @SerializedName("jobname")
    @Expose
    private String jobname;

    @SerializedName("job_name")
    @Expose
    private String jobName;

    @SerializedName("department")
    @Expose
    private String department;

    /**
     * Kept as a plain string; no set of allowed values is enforced here.
     */
    @SerializedName("Student_State")
    @Expose
    private String studentState;

    public String getSName() {
        return sName;
    }

    public void setSName(String sName) {
        this.sName = sName;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getSLastname() {
        return sLastname;
    }

    public void setSLastname(String sLastname) {
        this.sLastname = sLastname;
    }

    public String getLastNameEN() {
        return lastNameEN;
    }

    public void setLastNameEN(String lastNameEN) {
        this.lastNameEN = lastNameEN;
    }

    public String getDBirth() {
        return dBirth;
    }

    public void setDBirth(String dBirth) {
        this.dBirth = dBirth;
    }

    public String getSIdentification() {
        return sIdentification;
    }

    public void setSIdentification(String sIdentification) {
        this.sIdentification = sIdentification;
    }

    public String getCSex() {
        return cSex;
    }

    public void setCSex(String cSex) {
        this.cSex = cSex;
    }

    public String getSPhone() {
        return sPhone;
    }

    public void setSPhone(String sPhone) {
        this.sPhone = sPhone;
    }

    public String getSEmail() {
        return sEmail;
    }

    public void setSEmail(String sEmail) {
        this.sEmail = sEmail;
    }

    public String getSPassword() {
        return sPassword;
    }

    public void setSPassword(String sPassword) {
        this.sPassword = sPassword;
    }

    /**
     * Returns the boxed value as parsed, so callers get null rather than 0.0 when nMoney was
     * absent.
     */
    public Double getNMoney() {
        return nMoney;
    }

    public void setNMoney(Double nMoney) {
        this.nMoney = nMoney;
    }

    public Double getNMax() {
        return nMax;
    }

    public void setNMax(Double nMax) {
        this.nMax = nMax;
    }


    public String getCType() {
        return cType;
    }

    public void setCType(String cType) {
        this.cType = cType;
    }

    public Double getBaseSalary() {
        return baseSalary;
    }

    public void setBaseSalary(Double baseSalary) {
        this.baseSalary = baseSalary;
    }

    public String getSAddress() {
        return sAddress;
    }

    public void setSAddress(String sAddress) {
        this.sAddress = sAddress;
    }

    /**
     * The same null rule applies to all three location ids, and since they are Integer objects
     * they should be compared with equals, not ==.
     */
    public Integer getAMPHURID() {
        return aMPHURID;
    }

    public void setAMPHURID(Integer aMPHURID) {
        this.aMPHURID = aMPHURID;
    }

    public Integer getDISTRICTID() {
        return dISTRICTID;
    }

    public void setDISTRICTID(Integer dISTRICTID) {
        this.dISTRICTID = dISTRICTID;
    }

    public Integer getPROVINCEID() {
        return pROVINCEID;
    }

    public void setPROVINCEID(Integer pROVINCEID) {
        this.pROVINCEID = pROVINCEID;
    }

    public String getStudentClass() {
        return studentClass;
    }

    public void setStudentClass(String studentClass) {
        this.studentClass = studentClass;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPicupdate() {
        return picupdate;
    }

    public void setPicupdate(String picupdate) {
        this.picupdate = picupdate;
    }

    public Integer getPicversion() {
        return picversion;
    }

    public void setPicversion(Integer picversion) {
        this.picversion = picversion;
    }

    public String getSchoolImage() {
        return schoolImage;
    }

    public void setSchoolImage(String schoolImage) {
        this.schoolImage = schoolImage;
    }

    public Integer getSchoolImageVersion() {
        return schoolImageVersion;
    }

    public void setSchoolImageVersion(Integer schoolImageVersion) {
        this.schoolImageVersion = schoolImageVersion;
    }

    public String getSchoolLogo() {
        return schoolLogo;
    }

    public void setSchoolLogo(String schoolLogo) {
        this.schoolLogo = schoolLogo;
    }

    public Integer getSchoolLogoVersion() {
        return schoolLogoVersion;
    }

    public void setSchoolLogoVersion(Integer schoolLogoVersion) {
        this.schoolLogoVersion = schoolLogoVersion;
    }

    public String getJobname() {
        return jobname;
    }

    public void setJobname(String jobname) {
        this.jobname = jobname;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getStudentState() {
        return studentState;
    }

    public void setStudentState(String studentState) {
        this.studentState = studentState;
    }
}
