/*
 * Shows the signed-in user's profile from AppConfig.currentUser and lets each field be edited on a
 * child screen, sending the changes to the server on save. Rows start EditInputActivity,
 * EditSelectionActivity or EditBirthDayActivity for a result, and onActivityResult writes the
 * returned values into the views or into the age, constellation and birthDate fields. Photos go
 * through showPhotoDialog, then camera or gallery, then crop, then a base64 upload whose handler
 * receives the pending grid index. saveUserData posts every field in one request; the response and
 * grid handlers are separate classes given this activity.
 */
package cn.fenreto.xiyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenreto.wishesbank.view.DragGridView;
import cn.fenreto.wishesbank.view.EditImagesDialog;
import cn.fenreto.xiyou.R;
import cn.fenreto.xiyou.adapter.PhotoGridAdapter;
import cn.fenreto.xiyou.data.UserData;
import cn.fenreto.xiyou.util.ActivityStackManager;
import cn.fenreto.xiyou.util.HttpUtil;
import cn.fenreto.xiyou.util.LoadingDialogUtil;
import cn.fenreto.xiyou.util.PhotoPicker;
import cn.fenreto.xiyou.util.RequestParamsUtil;
import cn.fenreto.xiyou.util.ToastUtil;

import com.baidu.mobstat.StatService;
import com.loopj.android.http.RequestParams;

import api.AppConfig;
import api.AppConfig.ApiUrls;
import api.AppConfig.RequestCodes;
import api.AppConfig.ResultCodes;
import api.AppConfig.StoragePaths;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 编辑个人资料界面
 */

public class EditDataActivity extends Activity implements OnClickListener 
				{

	/**
	 * Request codes compared in onActivityResult to route camera, crop and gallery results.
	 */
	static final int REQUEST_CAMERA = 400;
	private static final int REQUEST_CROP = 300;
	static final int REQUEST_GALLERY = 500;

	private Button backButton;
	private TextView nicknameView;
	private TextView introductionView;
	private TextView ageView;
	private TextView topNameView;

	private TextView jobView;
	private TextView hometownView;
	private TextView characterView;
	private TextView outlookView;
	private RelativeLayout nameLayout;
	private RelativeLayout introductionLayout;
	private RelativeLayout ageLayout;
	private RelativeLayout outlookLayout;
	private RelativeLayout jobLayout;
	private RelativeLayout hometownLayout;
	private RelativeLayout characterLayout;
	DragGridView photoGridView;
	ArrayList<String> imageUrls;
	PhotoGridAdapter photoAdapter;
	EditImagesDialog photoDialog;
	/**
	 * Grid slot being replaced; showPhotoDialog sets it and the crop result passes it to
	 * uploadPhoto. It is -1 before any photo dialog.
	 */
	int pendingImageIndex = -1;
	/**
	 * Read by bindUserData, onClick and onKeyDown; when true they report DATA_SAVED with isSaved
	 * to the caller.
	 */
	boolean saved=false;//判断是否有对个人资料进行操作
	/** 按钮save */
	private Button saveButton;
	/**
	 * Log tag, the class's simple name.
	 */
	private String tag = getClass().getSimpleName();
	
	    /**
	     * On the back button without a save, each entry in removedImages is deleted on the server;
	     * on save, each entry in addedImages is deleted and the list is cleared.
	     */
	    ArrayList<String> removedImages;
	    ArrayList<String>addedImages;
	private String age;
	private String constellation;
	private String birthDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editdata);
		// Registered here and removed before each finish in onClick and onKeyDown.
		ActivityStackManager.getInstance().pushActivity(this);
		initViews();
	}

	private void initViews() {

		backButton = (Button) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		
		saveButton = (Button) findViewById(R.id.edit_save_btn);    
		saveButton.setOnClickListener(this);
		
		photoGridView = (DragGridView) findViewById(R.id.edit_photo_gridview);
		nicknameView = (TextView) findViewById(R.id.edit_nickname_tv);
		topNameView = (TextView) this.findViewById(R.id.edit_top_name_tv);
		introductionView = (TextView) findViewById(R.id.edit_introduction_tv);
		jobView = (TextView) findViewById(R.id.edit_job_tv);
		hometownView = (TextView) findViewById(R.id.edit_hometown_tv);
		characterView = (TextView) findViewById(R.id.edit_character_tv);
		outlookView = (TextView) findViewById(R.id.edit_outlook_tv);
		ageView = (TextView)findViewById(R.id.edit_age_tv);
		
		//初始化集合
		imageUrls = new ArrayList<String>();
		removedImages = new ArrayList<String>();
		addedImages  = new ArrayList<String>();
		
		// The grid adapter is built over imageUrls, which bindUserData clears, refills and then
		// notifies.
		photoAdapter = new PhotoGridAdapter(this, EditDataActivity.this, imageUrls);
		photoGridView.setAdapter(photoAdapter);
        
		nameLayout = (RelativeLayout) findViewById(R.id.edit_name_lay);    
		nameLayout.setOnClickListener(this);
		
		introductionLayout = (RelativeLayout) findViewById(R.id.edit_introduction_lay);
		introductionLayout.setOnClickListener(this);
		
		ageLayout = (RelativeLayout) findViewById(R.id.edit_age_lay);
		ageLayout.setOnClickListener(this);
		
		outlookLayout = (RelativeLayout) findViewById(R.id.edit_outlook_lay);
		outlookLayout.setOnClickListener(this);

		jobLayout = (RelativeLayout) findViewById(R.id.edit_job_lay);
		jobLayout.setOnClickListener(this);
		
		hometownLayout = (RelativeLayout) findViewById(R.id.edit_hometown_lay);
		hometownLayout.setOnClickListener(this);

		characterLayout = (RelativeLayout) findViewById(R.id.edit_character_lay);
		characterLayout.setOnClickListener(this);
		
		   // Listeners and binding come after every view is looked up, since bindUserData writes
		   // into those views.
		   setListeners();
		bindUserData();
	}
	
/**
 * 上传照片至服务器
 */
private void uploadPhoto(int pendingIndex){
	try {
			// Common params come first, then the user and the image. The loading dialog is shown
			// before the post, and UploadImageResponseHandler receives pendingIndex along with
			// this activity.
			RequestParams requestParams = new RequestParams();
			RequestParamsUtil.addCommonParams(requestParams);
			requestParams.put("userID", AppConfig.currentUserId);
			requestParams.put("filename", "photo.jpg");   
			// Encodes the file at PhotoPicker.imagePath, the path chosen in showPhotoDialog. Any
			// exception here is printed and shown to the user.
			requestParams.put("base64str", PhotoPicker.bitmapToBase64(PhotoPicker.imagePath));   
			
			LoadingDialogUtil.show(EditDataActivity.this, "上传图片中...");
			HttpUtil.post(ApiUrls.uploadImageBase64Url, requestParams, 
					new UploadImageResponseHandler(this,pendingIndex));
			
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.show(EditDataActivity.this, "图片读取失败，请重新选择");
		}
}

/**
 * 删除操作
 */
private void deletePhoto(String imgId){
	// Sends a GET with the image id as filename; unlike uploadPhoto it shows no loading dialog.
	RequestParams requestParams = new RequestParams();
	RequestParamsUtil.addCommonParams(requestParams);
	requestParams.put("filename",imgId);
	HttpUtil.get(ApiUrls.deleteImageUrl, requestParams, 
			new DeleteImageResponseHandler(this));
	
}

	/**
	 * 绑定用户信息
	 */
	final void bindUserData() {
		
		// Copies the current user's fields into the views and into age, constellation and
		// birthDate, which the birthday screen and saveUserData use later.
		UserData user = AppConfig.currentUser;
		
		topNameView.setText(user.getNickname());
		
		nicknameView.setText(user.getNickname());
		introductionView.setText(user.getIntroduction());
		
		jobView.setText(user.getJob());
		hometownView.setText(user.getHometown());
		characterView.setText(user.getCharacter());
		outlookView.setText(user.getOutline());
		
		ageView.setText(user.getAge()+"岁");
		age = user.getAge()+"";
		constellation = user.getAndromeda();
		birthDate = user.getBirth();
		
		imageUrls.clear();
		// imgList is comma separated, so "a.jpg,b.jpg" gives two entries; an empty imgList gives
		// one empty entry, since String.split returns the whole string when nothing matches.
		String[] imgUrl = AppConfig.currentUser.getImgList().split(",");
		for (int i = 0; i < imgUrl.length; i++) {
			imageUrls.add(imgUrl[i]);
		}
		photoAdapter.notifyDataSetChanged();
	
		// When saved is set, binding ends the screen with DATA_SAVED and isSaved true.
		if(saved){
		    Intent intent = new Intent();
		    intent.putExtra("isSaved", saved);
			setResult(ResultCodes.DATA_SAVED,intent);
			finish();
		}
	}
	
	
	/**
	 * 显示弹出选择照片框对话框
	 */
	final void showPhotoDialog(int index) {
		// The new image path is a timestamp file in the camera directory, 14 digits plus ".jpg".
		// It is stored in the static PhotoPicker.imagePath, which the camera result and
		// uploadPhoto read later.
		this.pendingImageIndex = index;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss"); 
		String data = sdf.format(new Date());
		PhotoPicker.imagePath =  StoragePaths.cameraDir +data+".jpg";
		File file = new File(PhotoPicker.imagePath);
		
		// The dialog's click listener gets the target file and the index to act on the user's
		// choice.
		photoDialog = new EditImagesDialog(this, R.style.BaseDialogTheme,new EditImageClickListener(this,file,index));
		photoDialog.showAt(0, 0);
	}
	private void setListeners(){
		
		// Drag changes and item clicks on the grid go to listener classes that receive this
		// activity.
		photoGridView.setOnChangeListener(new ImageDragListener(this));
	    photoGridView.setOnItemClickListener(new ImageGridItemClickListener(this));

	}

	private void saveUserData() {
		RequestParams requestParams = new RequestParams();
		RequestParamsUtil.addCommonParams(requestParams);
		
		requestParams.put("userID", AppConfig.currentUserId);
		requestParams.put("nickname", nicknameView.getText().toString());
		requestParams.put("age", age);
		// The first image in the grid is sent as the avatar, so imageUrls must not be empty here.
		requestParams.put("avatar", imageUrls.get(0));
	    // List.toString gives "[a.jpg, b.jpg]"; cutting the brackets and removing all spaces
	    // yields "a.jpg,b.jpg", the same comma form bindUserData splits. Spaces inside a URL are
	    // removed as well.
	    String str = imageUrls.toString();
		String str_img = str.substring(1, str.length()-1).replaceAll(" ", "");
		requestParams.put("imgList", str_img);
		requestParams.put("job", jobView.getText().toString());
		requestParams.put("hometown", hometownView.getText().toString());
		requestParams.put("character", characterView.getText().toString());
		requestParams.put("andromeda", constellation);
		// height, weight, hobby and style are sent as fixed values; this screen does not edit
		// them.
		requestParams.put("height", 0);
		requestParams.put("weight", 0);
		requestParams.put("hobby", "");
		requestParams.put("birth", birthDate);   
		requestParams.put("outline", outlookView.getText().toString());
		requestParams.put("introduction", introductionView.getText().toString());
		requestParams.put("style","都感兴趣");
		
		HttpUtil.post(ApiUrls.updateUserInfoUrl, requestParams, 
				new EditDataSaveHandler(this));
	}
	
	/**
	 * Shows a loading dialog, then fetches the user by id; EditDataLoadHandler receives this
	 * activity.
	 */
	final void loadUserData() {
		LoadingDialogUtil.show(this, "获取数据中...");

		RequestParams requestParams = new RequestParams();
		RequestParamsUtil.addCommonParams(requestParams);
		requestParams.put("userID", AppConfig.currentUserId);
		
		HttpUtil.get(ApiUrls.getUserInfoUrl, requestParams,new EditDataLoadHandler(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Child screens are told apart by resultCode, not requestCode: INPUT_EDITED and
		// SELECTION_EDITED carry a type and content, and BIRTH_EDITED carries age, andromeda and
		// birth.
		if (resultCode == ResultCodes.INPUT_EDITED) {
			ToastUtil.log(tag, "type"+data.getIntExtra("type", -1));
			if (data != null){
				switch (data.getIntExtra("type", -1)) {
                 
				// Type 0 is the nickname and type 2 the introduction.
				case 0:
					nicknameView.setText(data.getStringExtra("content"));
					break;

			
				case 2:   
					introductionView.setText(data.getStringExtra("content"));
					break;

				default:
					break;
				}
			}
		}else if(resultCode ==ResultCodes.SELECTION_EDITED){
			ToastUtil.log(tag, "type"+data.getIntExtra("type", -1));
			if (data != null){
				// Types match those sent in onClick: 0 character, 1 job, 2 hometown, 3 outlook.
				switch (data.getIntExtra("type", -1)) {
                 
				case 0:
					characterView.setText(data.getStringExtra("content"));
					break;

			
				case 3:
					outlookView.setText(data.getStringExtra("content"));
					break;
				case 1:   
					jobView.setText(data.getStringExtra("content"));
					break;
                case 2:
                	hometownView.setText(data.getStringExtra("content"));

				default:
					break;
				}
			}
		}else if (resultCode ==ResultCodes.UNHANDLED ) {
			
		}else if (resultCode ==ResultCodes.BIRTH_EDITED) {
			// The age view adds the 岁 suffix, while age keeps the bare number string for saving
			// and for the next birthday edit.
			if (data != null) {
				age = data.getStringExtra("age");
				ageView.setText(data.getStringExtra("age")+"岁");
				constellation = data.getStringExtra("andromeda");
				birthDate =data.getStringExtra("birth");
			}
			
			
		}
		// The photo steps below run only on RESULT_OK.
		if (resultCode != RESULT_OK) {
			System.out.println("-----------------RESULT_OK------------");
			return;
		}
		switch (requestCode) {
		// Gallery results carry a content URI to crop. The camera wrote to PhotoPicker.imagePath,
		// so that file is cropped instead. Once cropped, the image is uploaded for
		// pendingImageIndex.
		case REQUEST_GALLERY:
			System.out.println("文件----->"+data.getData());
			PhotoPicker.startCrop(this, data.getData());
			break;
		case REQUEST_CAMERA:
			System.out.println("-----------------camera------------");
			PhotoPicker.startCrop(this, Uri.fromFile(new File(PhotoPicker.imagePath)));
			break;
		case REQUEST_CROP:
			uploadPhoto(pendingImageIndex);
	
		default:
			break;
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn: 
			// Leaving with the back button without a save sends a delete for each removed image.
			if(!saved){
				if(removedImages.size()>0){
					for (int i = 0; i < removedImages.size(); i++) {
						deletePhoto(removedImages.get(i));
					}
				}
			}else {
			    Intent intent = new Intent();
			    intent.putExtra("isSaved", saved);
				setResult(ResultCodes.DATA_SAVED,intent);
			}
			ActivityStackManager.getInstance().removeActivity(EditDataActivity.this);
			EditDataActivity.this.finish();
			break;
		
		case R.id.edit_name_lay:   
			// EditInputActivity receives a title, the current text and a hint line.
			Intent intent    = new Intent(EditDataActivity.this,EditInputActivity.class);
			intent.putExtra("title", "名字");
			intent.putExtra("content", nicknameView.getText().toString());
			intent.putExtra("tip", "使用真实名称让别人更快找到和联系你");
			startActivityForResult(intent,RequestCodes.EDIT_INPUT);
			break;
		case R.id.edit_introduction_lay:    
			intent    = new Intent(EditDataActivity.this,EditInputActivity.class);
			intent.putExtra("title", "自我介绍");
			intent.putExtra("content", introductionView.getText().toString());
			intent.putExtra("tip", "言简意赅的表达自己");
			startActivityForResult(intent,RequestCodes.EDIT_INPUT);
			break;
			
		case R.id.edit_outlook_lay:   
		              // EditSelectionActivity is told which list to show by type; onActivityResult
		              // maps the same numbers back to views.
		              intent    = new Intent(EditDataActivity.this,EditSelectionActivity.class);
		              intent.putExtra("type", 3);
		              startActivityForResult(intent, RequestCodes.EDIT_SELECTION);

			break;
			case R.id.edit_job_lay:   
		                 intent    = new Intent(EditDataActivity.this,EditSelectionActivity.class);
		                 intent.putExtra("type", 1);
			              startActivityForResult(intent, RequestCodes.EDIT_SELECTION);

			break;
			case R.id.edit_hometown_lay:         
	                 intent    = new Intent(EditDataActivity.this,EditSelectionActivity.class);
	                 intent.putExtra("type", 2);
		              startActivityForResult(intent, RequestCodes.EDIT_SELECTION);
			break;
			case R.id.edit_character_lay:      
	                 intent    = new Intent(EditDataActivity.this,EditSelectionActivity.class);
	                 intent.putExtra("type", 0); 
		              startActivityForResult(intent, RequestCodes.EDIT_SELECTION);
			break;
			
			case R.id.edit_age_lay:
						 // Passes age, birth and andromeda under the keys EditBirthDayActivity
						 // reads; it parses birth by character position when birth is not empty.
						 intent = new Intent(EditDataActivity.this,EditBirthDayActivity.class);
						     intent.putExtra("age", age);    
						intent.putExtra("birth", birthDate);
						intent.putExtra("andromeda", constellation);
						startActivityForResult(intent, RequestCodes.EDIT_BIRTH);
				break;
		case R.id.edit_save_btn:   
			// The save request is sent first, and the deletes for addedImages follow without
			// waiting for its response; the list is then cleared.
			saveUserData();   
			if (addedImages.size()>0) {     
				for (int i = 0; i < addedImages.size(); i++) {
					deletePhoto(addedImages.get(i));
				}   
			}
			addedImages.clear();
			break;    

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key reports DATA_SAVED when saved is set, but unlike the back button it sends
		// no deletes for removedImages.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(saved){
			    Intent intent = new Intent();
			    intent.putExtra("isSaved", saved);
				setResult(ResultCodes.DATA_SAVED,intent);
			}
			ActivityStackManager.getInstance().removeActivity(EditDataActivity.this);
			EditDataActivity.this.finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each pause is reported to StatService, paired with the call in onResume.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

}
