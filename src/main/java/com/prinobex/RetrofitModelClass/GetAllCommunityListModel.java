/*
 * Maps a JSON reply that carries a list of community entries to Java objects through Gson's
 * @SerializedName keys. The outer object holds a response code, message, result text and server
 * time beside the list in data. Each DataItem holds one entry's contact, address, service and
 * status fields, and each DataItem can carry a list of ServiceLocationItem addresses. The getters
 * and setters only read and replace fields, so checks on codes, flags or list contents fall to the
 * caller.
 */
package com.prinobex.RetrofitModelClass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * All three classes implement Serializable, and the nested ones must keep doing so. Java
 * serialization of this object also writes the list in data and, through it, every DataItem and
 * ServiceLocationItem. It fails with NotSerializableException if any element's class does not
 * implement the interface.
 */
public class GetAllCommunityListModel implements Serializable{

	/**
	 * An int, so a reply without the ResponseCode key leaves it at 0, and 0 cannot be told apart
	 * from a missing key.
	 */
	@SerializedName("ResponseCode")
	private int responseCode;

	/**
	 * Stays null when the key is absent or null in the JSON, so callers check for null as well as
	 * for an empty list before iterating.
	 */
	@SerializedName("data")
	private List<DataItem> data;

	@SerializedName("ResponseMsg")
	private String responseMsg;

	/**
	 * Kept as the raw string from the reply; no parsing or time zone handling happens in this
	 * class.
	 */
	@SerializedName("ServerTime")
	private String serverTime;

	@SerializedName("Result")
	private String result;

	public void setResponseCode(int responseCode){
		this.responseCode = responseCode;
	}

	public int getResponseCode(){
		return responseCode;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getData, and changes made through getData's result show here.
	 */
	public void setData(List<DataItem> data){
		this.data = data;
	}

	public List<DataItem> getData(){
		return data;
	}

	public void setResponseMsg(String responseMsg){
		this.responseMsg = responseMsg;
	}

	public String getResponseMsg(){
		return responseMsg;
	}

	public void setServerTime(String serverTime){
		this.serverTime = serverTime;
	}

	public String getServerTime(){
		return serverTime;
	}

	public void setResult(String result){
		this.result = result;
	}

	public String getResult(){
		return result;
	}

	/**
	 * One community entry. Its text fields, including coordinates, flags and dates, are kept as
	 * strings exactly as sent, and every list field stays null when its key is missing.
	 */
	public static class DataItem implements Serializable{

		/**
		 * This field and is_online_community keep the JSON key as the Java name, which is why
		 * their accessors use underscores unlike the rest.
		 */
		@SerializedName("community_website")
		private String community_website;

		public String getCommunity_website() {
			return community_website;
		}

		public void setCommunity_website(String community_website) {
			this.community_website = community_website;
		}

		@SerializedName("reason")
		private String reason;

		@SerializedName("service_days")
		private List<String> serviceDays;

		/**
		 * Latitude as text. Parse it, for example with Double.parseDouble, before numeric use, and
		 * expect a NumberFormatException on empty or non-numeric text and a NullPointerException
		 * on null.
		 */
		@SerializedName("lat")
		private String lat;

		@SerializedName("service_time")
		private List<String> serviceTime;

		@SerializedName("qual_service")
		private String qualService;

		@SerializedName("id_proof")
		private String idProof;

		/**
		 * A flag kept as text, so tests on it must compare string values; this class does not
		 * restrict which values it holds.
		 */
		@SerializedName("is_online_community")
		private String is_online_community;


		@SerializedName("services")
		private List<String> services;

		@SerializedName("age_req")
		private String ageReq;

		/**
		 * Created and updated dates stay as unparsed strings.
		 */
		@SerializedName("updated_date")
		private String updatedDate;

		@SerializedName("created_date")
		private String createdDate;

		@SerializedName("service_obtain")
		private List<String> serviceObtain;

		@SerializedName("state")
		private String state;

		@SerializedName("ind_cont_email")
		private String indContEmail;

		/**
		 * The annotation values, including spellings such as compny_type, cliam_community_status
		 * and street_adres, must match the server's keys character for character. Respelling them
		 * here would leave these fields null after parsing.
		 */
		@SerializedName("compny_type")
		private String compnyType;

		@SerializedName("cliam_community_status")
		private String cliamCommunityStatus;

		@SerializedName("compny_code")
		private String compnyCode;

		@SerializedName("compny_website")
		private String compnyWebsite;

		@SerializedName("cont_email")
		private String contEmail;

		@SerializedName("is_qual_service")
		private String isQualService;

		@SerializedName("street_adres")
		private String streetAdres;

		@SerializedName("ind_cont_name")
		private String indContName;

		/**
		 * A delete marker kept as a string; this class does not filter entries by it, so that is
		 * left to whoever reads the list.
		 */
		@SerializedName("is_delete")
		private String isDelete;

		@SerializedName("other_details")
		private String otherDetails;

		@SerializedName("service_whom")
		private List<String> serviceWhom;

		@SerializedName("service_obtain_other")
		private String serviceObtainOther;

		@SerializedName("id")
		private String id;

		@SerializedName("zip")
		private String zip;

		@SerializedName("job_title")
		private String jobTitle;

		@SerializedName("cont_land_cel")
		private String contLandCel;

		@SerializedName("other_services")
		private String otherServices;

		@SerializedName("compny_email")
		private String compnyEmail;

		@SerializedName("user_id")
		private String userId;

		@SerializedName("service_where_other")
		private String serviceWhereOther;

		@SerializedName("cont_phone")
		private String contPhone;

		@SerializedName("taxid")
		private String taxid;

		@SerializedName("service_process")
		private String serviceProcess;

		@SerializedName("status")
		private String status;

		@SerializedName("company_hours")
		private String companyHours;

		@SerializedName("service_often")
		private List<String> serviceOften;

		@SerializedName("service_location_other_address")
		private String serviceLocationOtherAddress;

		@SerializedName("compny_phone")
		private String compnyPhone;

		@SerializedName("service_often_other")
		private String serviceOftenOther;

		@SerializedName("ind_cont_phone")
		private String indContPhone;

		@SerializedName("lng")
		private String lng;

		@SerializedName("service_where")
		private List<String> serviceWhere;

		@SerializedName("city")
		private String city;

		@SerializedName("ind_cont_code")
		private String indContCode;

		@SerializedName("compny_name")
		private String compnyName;

		@SerializedName("compny_cont")
		private String compnyCont;

		/**
		 * Objects under service_location map to ServiceLocationItem, the only field of DataItem
		 * whose elements are another model type.
		 */
		@SerializedName("service_location")
		private List<ServiceLocationItem> serviceLocation;

		@SerializedName("community_img")
		private String communityImg;

		/**
		 * Sets only the id, name, state, city and image, and DataItem has no no-argument
		 * constructor. Every other field stays null, including all list fields, so code that
		 * handles hand-built items must tolerate null from getters such as getServiceLocation or
		 * getServices.
		 */
		public DataItem(String id, String compnyName, String state, String city, String communityImg) {
			this.id = id;
			this.state = state;
			this.city = city;
			this.compnyName = compnyName;
			this.communityImg = communityImg;
		}

		public void setOtherDetails(String otherDetails){
			this.otherDetails = otherDetails;
		}

		public String getOtherDetails(){
			return otherDetails;
		}

		public void setReason(String reason){
			this.reason = reason;
		}

		public String getReason(){
			return reason;
		}

		public void setIndContName(String indContName){
			this.indContName = indContName;
		}

		public String getIndContName(){
			return indContName;
		}

		public void setStreetAdres(String streetAdres){
			this.streetAdres = streetAdres;
		}

		public String getStreetAdres(){
			return streetAdres;
		}

		public void setIsQualService(String isQualService){
			this.isQualService = isQualService;
		}

		public String getIsQualService(){
			return isQualService;
		}

		public void setOtherServices(String otherServices){
			this.otherServices = otherServices;
		}

		public String getOtherServices(){
			return otherServices;
		}

		public void setServiceOftenOther(String serviceOftenOther){
			this.serviceOftenOther = serviceOftenOther;
		}

		public String getServiceOftenOther(){
			return serviceOftenOther;
		}

		public void setCompnyPhone(String compnyPhone){
			this.compnyPhone = compnyPhone;
		}

		public String getCompnyPhone(){
			return compnyPhone;
		}

		public void setTaxid(String taxid){
			this.taxid = taxid;
		}

		public String getTaxid(){
			return taxid;
		}

		public void setId(String id){
			this.id = id;
		}

		public String getId(){
			return id;
		}

		public void setState(String state){
			this.state = state;
		}

		public String getState(){
			return state;
		}

		public void setJobTitle(String jobTitle){
			this.jobTitle = jobTitle;
		}

		public String getJobTitle(){
			return jobTitle;
		}

		public void setLat(String lat){
			this.lat = lat;
		}

		public String getLat(){
			return lat;
		}

		public void setZip(String zip){
			this.zip = zip;
		}

		public String getZip(){
			return zip;
		}

		public void setContLandCel(String contLandCel){
			this.contLandCel = contLandCel;
		}

		public String getContLandCel(){
			return contLandCel;
		}

		public void setIndContEmail(String indContEmail){
			this.indContEmail = indContEmail;
		}

		public String getIndContEmail(){
			return indContEmail;
		}

		public void setServiceWhere(List<String> serviceWhere){
			this.serviceWhere = serviceWhere;
		}

		public List<String> getServiceWhere(){
			return serviceWhere;
		}

		public void setLng(String lng){
			this.lng = lng;
		}

		public String getLng(){
			return lng;
		}

		public void setServiceWhereOther(String serviceWhereOther){
			this.serviceWhereOther = serviceWhereOther;
		}

		public String getServiceWhereOther(){
			return serviceWhereOther;
		}

		public void setIndContPhone(String indContPhone){
			this.indContPhone = indContPhone;
		}

		public String getIndContPhone(){
			return indContPhone;
		}

		public void setServiceLocationOtherAddress(String serviceLocationOtherAddress){
			this.serviceLocationOtherAddress = serviceLocationOtherAddress;
		}

		public String getServiceLocationOtherAddress(){
			return serviceLocationOtherAddress;
		}

		public void setQualService(String qualService){
			this.qualService = qualService;
		}

		public String getQualService(){
			return qualService;
		}

		public void setCompnyCode(String compnyCode){
			this.compnyCode = compnyCode;
		}

		public String getCompnyCode(){
			return compnyCode;
		}

		public void setCompnyEmail(String compnyEmail){
			this.compnyEmail = compnyEmail;
		}

		public String getCompnyEmail(){
			return compnyEmail;
		}

		public void setUserId(String userId){
			this.userId = userId;
		}

		public String getUserId(){
			return userId;
		}

		public void setServiceObtainOther(String serviceObtainOther){
			this.serviceObtainOther = serviceObtainOther;
		}

		public String getServiceObtainOther(){
			return serviceObtainOther;
		}

		public void setContPhone(String contPhone){
			this.contPhone = contPhone;
		}

		public String getContPhone(){
			return contPhone;
		}

		public void setStatus(String status){
			this.status = status;
		}

		public String getStatus(){
			return status;
		}

		public void setCompnyWebsite(String compnyWebsite){
			this.compnyWebsite = compnyWebsite;
		}

		public String getCompnyWebsite(){
			return compnyWebsite;
		}

		/**
		 * As with the other list setters, the reference is stored as given, so the item and the
		 * caller share one list.
		 */
		public void setServiceLocation(List<ServiceLocationItem> serviceLocation){
			this.serviceLocation = serviceLocation;
		}

		public List<ServiceLocationItem> getServiceLocation(){
			return serviceLocation;
		}

		public void setCity(String city){
			this.city = city;
		}

		public String getCity(){
			return city;
		}

		public void setCliamCommunityStatus(String cliamCommunityStatus){
			this.cliamCommunityStatus = cliamCommunityStatus;
		}

		public String getCliamCommunityStatus(){
			return cliamCommunityStatus;
		}

		public void setContEmail(String contEmail){
			this.contEmail = contEmail;
		}

		public String getContEmail(){
			return contEmail;
		}

		public void setServiceWhom(List<String> serviceWhom){
			this.serviceWhom = serviceWhom;
		}

		public List<String> getServiceWhom(){
			return serviceWhom;
		}

		public void setServiceDays(List<String> serviceDays){
			this.serviceDays = serviceDays;
		}

		public List<String> getServiceDays(){
			return serviceDays;
		}

		public void setServiceObtain(List<String> serviceObtain){
			this.serviceObtain = serviceObtain;
		}

		public List<String> getServiceObtain(){
			return serviceObtain;
		}

		public void setCompnyName(String compnyName){
			this.compnyName = compnyName;
		}

		public String getCompnyName(){
			return compnyName;
		}

		public void setServiceOften(List<String> serviceOften){
			this.serviceOften = serviceOften;
		}

		public List<String> getServiceOften(){
			return serviceOften;
		}

		public void setServiceTime(List<String> serviceTime){
			this.serviceTime = serviceTime;
		}

		public List<String> getServiceTime(){
			return serviceTime;
		}

		public void setAgeReq(String ageReq){
			this.ageReq = ageReq;
		}

		public String getAgeReq(){
			return ageReq;
		}

		public void setIdProof(String idProof){
			this.idProof = idProof;
		}

		public String getIdProof(){
			return idProof;
		}

		public void setServices(List<String> services){
			this.services = services;
		}

		public List<String> getServices(){
			return services;
		}

		public void setIsDelete(String isDelete){
			this.isDelete = isDelete;
		}

		public String getIsDelete(){
			return isDelete;
		}

		public void setIndContCode(String indContCode){
			this.indContCode = indContCode;
		}

		public String getIndContCode(){
			return indContCode;
		}

		public void setCompanyHours(String companyHours){
			this.companyHours = companyHours;
		}

		public String getCompanyHours(){
			return companyHours;
		}

		public void setCompnyType(String compnyType){
			this.compnyType = compnyType;
		}

		public String getCompnyType(){
			return compnyType;
		}

		public void setCompnyCont(String compnyCont){
			this.compnyCont = compnyCont;
		}

		public String getCompnyCont(){
			return compnyCont;
		}

		public void setCommunityImg(String communityImg){
			this.communityImg = communityImg;
		}

		public String getCommunityImg(){
			return communityImg;
		}

		public String getIs_online_community() {
			return is_online_community;
		}

		public void setIs_online_community(String is_online_community) {
			this.is_online_community = is_online_community;
		}

		public void setServiceProcess(String serviceProcess) {
			this.serviceProcess = serviceProcess;
		}

		public String getServiceProcess() {
			return serviceProcess;
		}

		public void setCreatedDate(String createdDate) {
			this.createdDate = createdDate;
		}

		public String getCreatedDate() {
			return createdDate;
		}

		public void setUpdatedDate(String updatedDate) {
			this.updatedDate = updatedDate;
		}

		public String getUpdatedDate() {
			return updatedDate;
		}
	}

	/**
	 * One address entry from service_location; like DataItem, it keeps coordinates as strings.
	 */
	public static class ServiceLocationItem implements Serializable{

		@SerializedName("city")
		private String city;

		@SerializedName("address")
		private String address;

		@SerializedName("zip")
		private String zip;

		@SerializedName("state")
		private String state;

		@SerializedName("lat")
		private String lat;

		@SerializedName("lng")
		private String lng;

		/**
		 * Leaves lat and lng null, so items built here have no coordinates until setLat and setLng
		 * are called. The parameter order starts with zip, not address.
		 */
		public ServiceLocationItem(String zip, String address, String city, String state) {
			this.zip = zip;
			this.address = address;
			this.city = city;
			this.state = state;
		}

		public void setZip(String zip){
			this.zip = zip;
		}

		public String getZip(){
			return zip;
		}

		public void setAddress(String address){
			this.address = address;
		}

		public String getAddress(){
			return address;
		}

		public void setCity(String city){
			this.city = city;
		}

		public String getCity(){
			return city;
		}

		public void setState(String state){
			this.state = state;
		}

		public String getState(){
			return state;
		}

		/**
		 * Returns the raw text, which may be null; callers parse it themselves.
		 */
		public String getLat() {
			return lat;
		}

		public void setLat(String lat) {
			this.lat = lat;
		}

		public String getLng() {
			return lng;
		}

		public void setLng(String lng) {
			this.lng = lng;
		}
	}
}
