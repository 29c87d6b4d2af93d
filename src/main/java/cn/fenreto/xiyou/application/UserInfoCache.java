/*
 * Keeps per-user chat profile data (id, name, portrait Uri and a signature string) in a database
 * table through UserInfosDao, together with two in-memory lists of UserInfo for users and
 * contacts. init(Context) must run before any database method, because only that constructor
 * obtains the DAO. Profiles written by saveUser are read back by getUserInfo, and the signature is
 * later changed by updateUser and tested by isStateActive.
 */
package cn.fenreto.xiyou.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import cn.fenreto.xiyou.im.db.DbManager;
import cn.fenreto.xiyou.im.db.UserInfos;
import cn.fenreto.xiyou.im.db.UserInfosDao;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

public class UserInfoCache {

   public Context context;

   private ArrayList<UserInfo> users;

   private ArrayList<UserInfo> contacts;

   /**
    * Set by init, or lazily by getInstance when init has not run yet.
    */
   private static UserInfoCache instance;

   private SharedPreferences prefs;

   private UserInfosDao userInfosDao;

   private UserInfoCache() {
   }


   private UserInfoCache(Context context) {
       this.context = context;
       instance = this;

       DbManager daoManager = DbManager.getInstance(context);
       userInfosDao = daoManager.getDaoSession().getUserInfosDao();

   }

   /**
    * If init was never called, this creates an instance with no context and no DAO, on which only
    * the list getters and setters work.
    */
   public static UserInfoCache getInstance() {
      if (instance == null) {
         instance = new UserInfoCache();
      }
      return instance;
   }


   /**
    * Replaces any existing instance, so lists set on an earlier instance are dropped.
    */
   public static void init(Context context) {
      instance = new UserInfoCache(context);
   }

  //将用户信息保存到数据库中
  public void saveUser(UserInfo info, String signature) {
      UserInfos userInfo = new UserInfos();
      userInfo.setSignature(signature);
      // Stored columns do not match their names: avatar holds the name, region the portrait Uri,
      // and nickname the user id. getUserInfo reads them back in the same pairing, so both must
      // change together. A null portrait is stored as the text "null". The key is the numeric
      // user id, which the lookups query.
      userInfo.setUserId(Long.valueOf(info.getUserId()));
      userInfo.setAvatar(info.getName());
      userInfo.setRegion(String.valueOf(info.getPortraitUri()));
      userInfo.setNickname(info.getUserId());
      userInfosDao.insertOrReplace(userInfo);

   }

   //更新指定用户的签名字段
   public void updateUser(String sender, String name) {
       // A user with no saved row makes unique() return null and the next line throw, so saveUser
       // must have run for this id first.
       UserInfos user = userInfosDao.queryBuilder().where(UserInfosDao.Properties.UserId.eq(sender)).unique();
       user.setSignature(name);
       user.setAvatar(user.getAvatar());
       user.setRegion(user.getRegion());
       user.setNickname(user.getNickname());
       userInfosDao.update(user);
   }


   public void setContacts(ArrayList<UserInfo> list) {
      contacts = list;
   }

   public void prepareList(ArrayList<UserInfo> list, String userName) {
      ArrayList<UserInfo> currentList = new ArrayList<UserInfo>();
   }

   //签名字段为 1、3 或 5 时返回 true
   public boolean isStateActive(String userName) {
       // A missing row gives false, but a row whose signature is null would throw on equals.
       UserInfos userInfo = userInfosDao.queryBuilder().where(UserInfosDao.Properties.UserId.eq(userName)).unique();
       boolean isActive = false;
       if (userInfo != null) {
           String carrierMsg = userInfo.getSignature();
           if (carrierMsg.equals("1")) {
               isActive = true;
           } else if (carrierMsg.equals("3")) {
               isActive = true;
           } else if (carrierMsg.equals("5")) {
               isActive = true;
           }
       }
       return isActive;
   }


   //根据用户ID得到用户信息
   public UserInfo getUserInfo(String userName) {
       UserInfos user = userInfosDao.queryBuilder().where(UserInfosDao.Properties.UserId.eq(userName)).unique();
       UserInfo userInfo;
       if (user == null) {
           userInfo = null;
       } else {
           // Builds the UserInfo from the swapped columns described in saveUser: nickname holds
           // the id, avatar the name, region the portrait. A portrait saved as null comes back as
           // a Uri parsed from the text "null", not as null.
           userInfo = new UserInfo(user.getNickname(), user.getAvatar(), Uri.parse(user.getRegion()));
       }
      return userInfo;
   }

   public ArrayList<UserInfo> getContacts() {
      return contacts;
   }

   public void setUsers(ArrayList<UserInfo> list) {
      users = list;
   }

   public ArrayList<UserInfo> getUsers() {
      return users;
   }

   /**
    * Empties the whole table but leaves the users and contacts lists untouched.
    */
   public void clearAll() {
       userInfosDao.deleteAll();
   }

}
