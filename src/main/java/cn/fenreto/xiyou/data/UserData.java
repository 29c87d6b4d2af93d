/*
 * Mutable holder for one user's profile, account and settings values, with one plain getter and
 * setter per exposed field and no logic between them. Values go in through the setters and come
 * back out unchanged through the getters; nothing is validated, copied or derived. Unset fields
 * keep Java defaults: null for strings, 0 or 0.0 for numbers and false for flags. Other records in
 * this package, such as WalletRecordData and WishesData, hold a UserData for a related user.
 */
package cn.fenreto.xiyou.data;

/**
 * No constructor is declared, so the default no-argument one creates an instance with every field
 * at its default, ready to be filled through the setters.
 */
public class UserData {
	private int age;
	private String andromeda;
	private String avatar;
	/**
	 * Dates and times such as birth, lastLoginTime and registerTime are stored as text with no
	 * parsing or format check, so the getter returns exactly the string the caller supplied, or
	 * null.
	 */
	private String birth;
	private String character;
	private String cityName;
	private String gender;
	private String grand;
	private int height;
	private String hobby;
	private String hometown;
	/**
	 * Held as a primitive long, so an instance that was never given an id reports 0 rather than
	 * null.
	 */
	private long id;
	private String imgList;
	private long integral;
	/**
	 * The field carries an is prefix, but its accessors are isBlocked and setBlocked, so the bean
	 * property seen through them is named blocked; isPlayVoice and isVibrate follow the same
	 * pattern.
	 */
	private boolean isBlocked;
	private String introduction;
	private String job;
	private String lastLoginTime;
	/**
	 * Latitude and longitude both default to 0.0, so an unset position reads as the point 0.0, 0.0
	 * and cannot be told apart from a stored one by value alone.
	 */
	private double latitude;
	private double longitude;
	private String mobile;
	private String nickname;
	private long no;
	private String outline;
	private String password;
	private String passwordState;
	private boolean isPlayVoice;
	/**
	 * payAmout and the two coin values are kept as text, unlike integral, which is a long, so
	 * callers must parse them before doing arithmetic and handle null or non-numeric text
	 * themselves.
	 */
	private String payAmout;
	/**
	 * This field name begins with a capital letter, unlike its accessors getPopularCoinValue and
	 * setPopularCoinValue, so code that reads fields by name must use the capitalized form;
	 * RichCoinValue is the same.
	 */
	private String PopularCoinValue;
	private String registerTime;
	private double reliability;
	private String RichCoinValue;
	private String style;
	private int type;
	private int userLevel;
	private boolean isVibrate;
	private String weiboID;
	private boolean weiboIsBinding;
	private boolean weiboIsVerified;
	private String weiboVerification;
	/**
	 * Defaults to 0 until setRereviewState is called.
	 */
	private int rereviewState;
	private int weight;
	public int getAge() {
		return age;
	}
	public String getAndromeda() {
		return andromeda;
	}
	public String getAvatar() {
		return avatar;
	}
	public String getBirth() {
		return birth;
	}
	
	public String getCharacter() {
		return character;
	}
	public String getCityName() {
		return cityName;
	}
	public String getGender() {
		return gender;
	}
	public String getGrand() {
		return grand;
	}
	public int getHeight() {
		return height;
	}
	public String getHobby() {
		return hobby;
	}
	public String getHometown() {
		return hometown;
	}
	public long getId() {
		return id;
	}
	public String getImgList() {
		return imgList;
	}
	public long getIntegral() {
		return integral;
	}
	public String getIntroduction() {
		return introduction;
	}
	
	public String getJob() {
		return job;
	}
	public String getLastLoginTime() {
		return lastLoginTime;
	}
	public double getLatitude() {
		return latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public String getMobile() {
		return mobile;
	}
	public String getNickname() {
		return nickname;
	}
	public long getNo() {
		return no;
	}
	public String getOutline() {
		return outline;
	}
	public String getPassword() {
		return password;
	}
	public String getPasswordState() {
		return passwordState;
	}
	public String getPayAmout() {
		return payAmout;
	}
	public String getPopularCoinValue() {
		return PopularCoinValue;
	}
	public String getRegisterTime() {
		return registerTime;
	}
	public double getReliability() {
		return reliability;
	}
	public String getRichCoinValue() {
		return RichCoinValue;
	}
	public String getStyle() {
		return style;
	}
	public int getType() {
		return type;
	}
	public int getUserLevel() {
		return userLevel;
	}
	public String getWeiboID() {
		return weiboID;
	}
	
	public int getWeight() {
		return weight;
	}
	public boolean isBlocked() {
		return isBlocked;
	}
	public boolean isPlayVoice() {
		return isPlayVoice;
	}
	public boolean isVibrate() {
		return isVibrate;
	}
	/**
	 * The is prefix is added to a field name that already contains Is, so this getter pairs with
	 * setWeiboIsBinding and the bean property is weiboIsBinding.
	 */
	public boolean isWeiboIsBinding() {
		return weiboIsBinding;
	}
	
	/**
	 * Stores any int unchecked, including zero or negative values; setHeight and setWeight behave
	 * the same way.
	 */
	public void setAge(int age) {
		this.age = age;
	}
	public void setAndromeda(String andromeda) {
		this.andromeda = andromeda;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setBirth(String birth) {
		this.birth = birth;
	}
	public void setBlocked(boolean isBlocked) {
		this.isBlocked = isBlocked;
	}
	public void setCharacter(String character) {
		this.character = character;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setGrand(String grand) {
		this.grand = grand;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public void setHobby(String hobby) {
		this.hobby = hobby;
	}
	public void setHometown(String hometown) {
		this.hometown = hometown;
	}
	public void setId(long id) {
		this.id = id;
	}
	/**
	 * Takes a single String, not a collection, and stores it as given; no splitting into separate
	 * entries happens in this class.
	 */
	public void setImgList(String imgList) {
		this.imgList = imgList;
	}
	public void setIntegral(long integral) {
		this.integral = integral;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public void setJob(String job) {
		this.job = job;
	}
	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setNo(long no) {
		this.no = no;
	}
	public void setOutline(String outline) {
		this.outline = outline;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setPasswordState(String passwordState) {
		this.passwordState = passwordState;
	}
	public void setPayAmout(String payAmout) {
		this.payAmout = payAmout;
	}
	public void setPlayVoice(boolean isPlayVoice) {
		this.isPlayVoice = isPlayVoice;
	}
	public void setPopularCoinValue(String popularCoinValue) {
		this.PopularCoinValue = popularCoinValue;
	}
	public void setRegisterTime(String registerTime) {
		this.registerTime = registerTime;
	}
	public void setReliability(double reliability) {
		this.reliability = reliability;
	}
	public void setRichCoinValue(String richCoinValue) {
		this.RichCoinValue = richCoinValue;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
	}
	public void setVibrate(boolean isVibrate) {
		this.isVibrate = isVibrate;
	}
	public void setWeiboID(String weiboID) {
		this.weiboID = weiboID;
	}
	
	public void setWeight(int weight) {
		this.weight = weight;
	}
	public void setWeiboIsBinding(boolean weiboIsBinding) {
		this.weiboIsBinding = weiboIsBinding;
	}
	
	public int getRereviewState() {
		return rereviewState;
	}
	
	/**
	 * Unlike the other setters, the parameter is named state rather than after the field, so the
	 * assignment needs no this prefix; the int is stored unchecked.
	 */
	public void setRereviewState(int state) {
		rereviewState = state;
	}
}
