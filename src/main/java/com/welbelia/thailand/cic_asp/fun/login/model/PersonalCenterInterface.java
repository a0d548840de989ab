/*
 * Request descriptions for the personal-center server calls. Each class implements HttpRequestable
 * by giving a server method name, an ordered array of RequestArg name and value pairs built from
 * its fields, and a type tag, which is null for every class except UserLogin and its subclass. The
 * V2 classes inherit every argument and change only the method name. Argument names are fixed
 * strings whose case differs between calls ("username", "UserName", "userId"), so they must match
 * the server exactly.
 */
package com.welbelia.thailand.cic_asp.fun.login.model;

import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;

public class PersonalCenterInterface {

	//request

	public static class GetUserLoginInfo implements HttpRequestable{

		/**
		 * Stays null until setUserName is called; getHttpRequestArgs sends whatever is set at that
		 * moment.
		 */
		private String UserName;

		private long Language;

		public GetUserLoginInfo() {
		}

		public void setUserName(String userName) {
			UserName = userName;
		}

		public void setLanguage(long language) {
			Language = language;
		}

		/**
		 * Builds a new array on every call, so setter changes made later still show up.
		 */
		@Override
		public RequestArg[] getHttpRequestArgs() {
			return new RequestArg[]{

					new RequestArg("username",UserName),

					new RequestArg("Language",Language),

			};
		}

		public String getMethodName() {
			return "GetUserLoginInfo";
		}

		@Override
		public String getTypeTag() {
			return null;
		}

		/**
		 * A static factory, so calling it through GetUserLoginInfoV2 still builds the base class
		 * and targets "GetUserLoginInfo".
		 */
		public static HttpRequestable getInstance(String UserName, long Language) {

			GetUserLoginInfo info = new GetUserLoginInfo();
			info.setUserName(UserName);
			info.setLanguage(Language);
			return info;
		}


	}

	/**
	 * Sends the same username and Language arguments, only under the "GetUserLoginInfoV2" method
	 * name.
	 */
	public static class GetUserLoginInfoV2 extends GetUserLoginInfo{
		public GetUserLoginInfoV2() {
		}

		@Override
		public String getMethodName() {
			return "GetUserLoginInfoV2";
		}
	}

	/**
	 * Every field is null or zero until setUserLoginInfo fills them.
	 */
	public static class UserLogin implements HttpRequestable {
		private String UserName;
		private String HashedValue;
		private String Location;
		private String IpAddress;
		private String RegistrationID;
		private long ClientType;
		private long Language;
		
		public UserLogin() {}
		
		/**
		 * Location is not a parameter; each call sets it to "N/A".
		 */
		public void setUserLoginInfo(String UserName,String HashedValue,String IpAddress, String RegistrationID, long ClientType, long Language){
			this.UserName = UserName;
			this.HashedValue = HashedValue;
			this.Location = "N/A";
			this.IpAddress = IpAddress;
			this.RegistrationID = RegistrationID;
			this.ClientType = ClientType;
			this.Language = Language;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {

			return new RequestArg[]{

					new RequestArg("username",UserName),
					new RequestArg("hashedValue",HashedValue),
					new RequestArg("Location",Location),
					new RequestArg("IpAddress",IpAddress),
					new RequestArg("RegistrationID",RegistrationID),
					new RequestArg("ClientType", ClientType),
					new RequestArg("Language", Language),
			};
		}


		@Override
		public String getTypeTag() {
			// Uses the literal UserLogin class, so UserLoginV2 also reports "UserLogin" as its
			// tag.
			return UserLogin.class.getSimpleName();
		}

		@Override
		public String getMethodName() {
			return "UserLogin";
		}

	}

	/**
	 * Arguments and tag come from UserLogin; only the method name differs.
	 */
	public static class UserLoginV2 extends UserLogin{
		@Override
		public String getMethodName() {
			return "UserLoginV2";
		}
	}

	/**
	 * The server method is "LostLoginPassword", not the class name.
	 */
	public static class FindLostPassword8Email implements HttpRequestable {
		private String UserName;
		private long ClientType;
		private long Language;

		public FindLostPassword8Email(String UserName, long ClientType, long Language){
			this.UserName = UserName;
			this.ClientType = ClientType;
			this.Language = Language;
		}
		
		@Override
		public RequestArg[] getHttpRequestArgs() {

			return new RequestArg[]{
				new RequestArg("UserName",UserName),
				new RequestArg("ClientType", ClientType),
				new RequestArg("Language", Language),
			};		
		}

	
		@Override
		public String getMethodName() {
			return "LostLoginPassword";
		}


		@Override
		public String getTypeTag() {
			return null;
		}


	}
	public static class EditUserAvatar implements HttpRequestable {
		private String userId;
		private String UserToken;
		/**
		 * The array reference is stored as is, so later changes to the caller's array affect what
		 * gets sent.
		 */
		private byte[] currentFileBytes;
		private String currentFileName;
		private long ClientType;
		private long Language;

		public EditUserAvatar(String userId,String UserToken,byte[] currentFileBytes,String currentFileName, long ClientType, long Language){
			this.userId = userId;
			this.UserToken = UserToken;
			this.currentFileBytes = currentFileBytes;
			this.currentFileName = currentFileName;
			this.ClientType = ClientType;
			this.Language = Language;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {

			return new RequestArg[]{
					new RequestArg("userId",userId),
					new RequestArg("UserToken",UserToken),
					new RequestArg("currentFileBytes",currentFileBytes),
					new RequestArg("currentFileName",currentFileName),
					new RequestArg("ClientType", ClientType),
					new RequestArg("Language", Language),
			};
		}

		/**
		 * Builds the same request as the constructor, typed as HttpRequestable.
		 */
		public static HttpRequestable getInstance(String userId,String UserToken,byte[] currentFileBytes,String currentFileName, long ClientType, long Language) {
			return new EditUserAvatar(userId, UserToken, currentFileBytes,currentFileName,ClientType,Language);
		}

		@Override
		public String getMethodName() {
			return "EditUserAvatar";
		}


		@Override
		public String getTypeTag() {
			return null;
		}


	}
	public static class EditUserInfo implements HttpRequestable {
		private String userId;
		private String UserToken;
		private String Tel;
		private String Email;
		private String NickName;
		private long ClientType;
		private long Language;

		/**
		 * NickName is the last constructor parameter but is sent third, right after UserToken.
		 */
		public EditUserInfo(String userId,String UserToken,String Tel,String Email, long ClientType, long Language,String NickName){
			this.userId = userId;
			this.UserToken = UserToken;
			this.NickName = NickName;
			this.Tel = Tel;
			this.Email = Email;
			this.Email = Email;
			this.ClientType = ClientType;
			this.Language = Language;
		}

		/**
		 * Order sent: userId, UserToken, NickName, Tel, Email, ClientType, Language.
		 */
		@Override
		public RequestArg[] getHttpRequestArgs() {

			return new RequestArg[]{
					new RequestArg("userId",userId),
					new RequestArg("UserToken",UserToken),
					new RequestArg("NickName",NickName),
					new RequestArg("Tel",Tel),
					new RequestArg("Email",Email),
					new RequestArg("ClientType", ClientType),
					new RequestArg("Language", Language),
			};
		}

		@Override
		public String getMethodName() {
			return "EditUserInfo";
		}


		@Override
		public String getTypeTag() {
			return null;
		}


	}
	/**
	 * 房客端修改密码
	 * 旧密码：OldPassword
	 * 新密码：NewPassword
	 */
	public static class EditPassword implements HttpRequestable {
		private String userId;
		private String UserToken;
		private String OldPassword;
		private String NewPassword;
		private long ClientType;
		private long Language;

		/**
		 * Passwords are held and sent exactly as passed in, with no processing here.
		 */
		public EditPassword(String userId,String UserToken,String OldPassword,String NewPassword, long ClientType, long Language){
			this.userId = userId;
			this.UserToken = UserToken;
			this.OldPassword = OldPassword;
			this.NewPassword = NewPassword;
			this.ClientType = ClientType;
			this.Language = Language;
		}

		/**
		 * Same as the constructor, returned as HttpRequestable.
		 */
		public static HttpRequestable getInstance(String userId,String UserToken,String OldPassword,String NewPassword, long ClientType, long Language) {
			return new EditPassword(userId, UserToken, OldPassword,NewPassword,ClientType,Language);
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {

			return new RequestArg[]{
					new RequestArg("userId",userId),
					new RequestArg("UserToken",UserToken),
					new RequestArg("OldPassword",OldPassword),
					new RequestArg("NewPassword",NewPassword),
					new RequestArg("ClientType", ClientType),
					new RequestArg("Language", Language),
			};
		}

		@Override
		public String getMethodName() {
			return "EditPassword";
		}


		@Override
		public String getTypeTag() {
			return null;
		}


	}

	/**
	 * 房客端获取当前用户信息
	 */
	public static class GetCurrentUserInfo implements HttpRequestable {
		private String userId;
		private String UserToken;
		private long ClientType;
		private long Language;

		/**
		 * Carries only the credentials plus client type and language; no other user data goes out.
		 */
		public GetCurrentUserInfo(String userId,String UserToken, long ClientType, long Language){
			this.userId = userId;
			this.UserToken = UserToken;
			this.ClientType = ClientType;
			this.Language = Language;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {

			return new RequestArg[]{
					new RequestArg("userId",userId),
					new RequestArg("UserToken",UserToken),
					new RequestArg("ClientType", ClientType),
					new RequestArg("Language", Language),
			};
		}

		@Override
		public String getMethodName() {
			return "GetCurrentUserInfo";
		}


		@Override
		public String getTypeTag() {
			return null;
		}


	}
}
