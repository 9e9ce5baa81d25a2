/*
 * Holds one user's profile, filled either field by field after the empty constructor or from a
 * server JSON object whose keys are mapped one by one onto the fields.
 */
package com.belvelor.cgsmt.user;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfo {
    /**
     * 用户唯一标识id
     */
    public String uuid;

    /**
     * 用户名
     */
    public String name;

    public String sex;

    public String birthDate;

    public String politicalStatus;

    public String graduatedSchool;

    public String major;

    public String workUnit;

    public String workAddress;

    public String emailAddress;

    /**
     * 行政区域
     */
    public String houseArea;

    /**
     * 街道
     */
    public String houseStreet;

    /**
     * 社区
     */
    public String houseCommunity;

    public String postalCode;



    public String idNumber;

    /**
     * 登录密码
     */
    public String password;

    /**
     * 手机号码
     */
    public String telephone;

    /**
     * 电子邮件
     */
    public String email;

    /**
     * 评价分数
     */
    public int estimatePoints;

    /**
     * 投诉数量
     */
    public int complaintNum;

    public String trueName;


    public int volunteerState;

    public int extraCount;

    public String extraText;


    /**
     * The empty constructor leaves every field null or 0 for callers that set them directly.
     */
    public UserInfo(){}

    /**
     * Reads the fields in a fixed order inside one try block; because get, getString and getInt
     * throw JSONException for a missing key, the first missing key stops the reading and every
     * field after it keeps its default of null or 0.
     */
    public UserInfo(JSONObject object) {
        try {
            this.uuid = object.getString("uuid");
            this.name = object.getString("name");
            this.password = object.getString("password");
            this.telephone = object.getString("telephone");
            this.email = object.getString("email");
            // Each of the three integer fields falls back to 0 when its value is JSON null, whose
            // text is "null", or an empty string; otherwise getInt reads it, so 12 or "12" gives
            // 12, while a non-numeric string throws and ends the reading.
            this.estimatePoints = object.get("estimate_points") == null || "null".equals(object.get("estimate_points").toString())||"".equals(object.get("estimate_points"))?0:object.getInt("estimate_points");
            this.complaintNum = object.get("complaint_num") == null || "null".equals(object.get("complaint_num").toString())||"".equals(object.get("complaint_num"))?0:object.getInt("complaint_num");

            this.trueName = object.getString("user_true_name");
            this.houseArea = object.getString("user_house_area");
            this.houseStreet = object.getString("user_house_street");
            this.houseCommunity = object.getString("user_house_community");

            this.volunteerState = object.get("user_volunteer_state") == null || "null".equals(object.get("user_volunteer_state").toString())||"".equals(object.get("user_volunteer_state"))?0:object.getInt("user_volunteer_state");

            this.idNumber = object.getString("user_sfzhm");
            this.sex = object.getString("user_sex");
            this.birthDate = object.getString("user_csny");
            this.politicalStatus = object.getString("user_zzmm");
            this.graduatedSchool = object.getString("user_byyx");
            this.major = object.getString("user_zy");
            this.workUnit = object.getString("user_gzdw");
            this.workAddress = object.getString("user_dwdz");
            this.emailAddress = object.getString("user_dzyx");
            this.postalCode = object.getString("user_yb");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
