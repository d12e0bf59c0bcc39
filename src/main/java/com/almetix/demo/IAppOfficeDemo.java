/*
 * Demo screen for the IAppOffice document library: it lists documents (a fixed server list or
 * files in a local folder), lets the user pick a file type and template, and opens or creates
 * documents through IAppOffice. Opening runs openDoc, then an optional reachability probe on a
 * worker thread, then binds the ToolBar service, then starts Mytask, which configures iappoffice
 * in the background and calls newAndOpen or appOpen. Fields such as filepath, fileType, isNewOpen,
 * userName and localflag are written by openDoc on the UI thread and read later by Mytask, so they
 * must be set before the task executes. Broadcast receivers react to events from the office side,
 * unbinding the toolbar and refreshing the list when a document closes.
 */
package com.almetix.demo;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.almetix.iappoffice.IAppOffice;
import com.almetix.toolbar.ToolBar;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class IAppOfficeDemo extends InitView {

	/**
	 * Server address probed by WebConnRun; taken from the inserturl field in onCreate and again
	 * before switching to server mode.
	 */
	private String urlString;
	private String openfilename;
	private DialogMsg mDialogMsg = null;
	private IAppOfficeDemo iWebOffice;
	private Context mContext;
	protected IAppOffice iappoffice;
	/**
	 * Template file chosen in the spinner, e.g. position 2 gives mtemplate.get(2) + ".doc"; empty
	 * when position 0 ("no template") is selected or the selection handler fails.
	 */
	private String templatename = "";
	private int mResult;// 初始化返回值
	private String insertTextString, insertUrlString, userName,fileId;
	/**
	 * Extension including the dot; appended to new-file paths and to server file names in Mytask,
	 * and kept in step with the type radio group by sureFileType.
	 */
	private String fileType = ".doc";
	private String mResultInfo;
	private RadioGroup radioGroup, copyRight_RadioGroup;
	private EditText insertUrl;
	private TextView insertTextView;
	private ToolBar mToolBar = null;
	/**
	 * Written by WebConnRun on its worker thread and read by the caller only after join() returns,
	 * so the value is the result of that probe.
	 */
	private boolean isConn = false;
    private String copyRight = "";
    private String filepath;
    private String currentfilename;

	private ImpMyAdapter myadapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iweboffice);
		mContext = getApplicationContext();
		//注册广播接收
        registerIntentFilters();

		insertUrl = (EditText) findViewById(R.id.inserturl);
		// Captured at start so a probe made before the user toggles modes still has an address.
		urlString = insertUrl.getText().toString();

		mDialogMsg = new DialogMsg(this);
		// getData reads the inherited localflag, so the first list shown depends on its initial
		// value.
		fileData = getData();
		holder = new ViewHolder();
		myadapter = new ImpMyAdapter(this, holder);
		myadapter.setFileData(fileData);
		
		Button button = (Button) this.findViewById(R.id.openpgf);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openDoc(v,false,"");
			}
		});

		init(myadapter);

		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(mContext,"","");
		initRadioGroup();

		iWebOffice = this;

		iappoffice = new IAppOffice(this);
		//设置kinggrid控件版权信息
        copyRight = "SxD/phFsuhBWZSmMVtSjKZmm/c/3zSMrkV2Bbj5tznSkEVZmTwJv0wwMmH/+p6wLiUHbjadYueX9v51H9GgnjUhmNW1xPkB++KQqSv/VKLDsR8V6RvNmv0xyTLOrQoGzAT81iKFYb1SZ/Zera1cjGwQSq79AcI/N/6DgBIfpnlwiEiP2am/4w4+38lfUELaNFry8HbpbpTqV4sqXN1WpeJ7CHHwcDBnMVj8djMthFaapMFm/i6swvGEQ2JoygFU3spKowEa/G/fvXKfXfS212Ks1PshAdG1mqa5yFeCbY3Xx6aD2yiupr6ji7hzsE6/QCZTwXZQwybuwQzu4N8GoHT38oWu9CbGPucJL+EXU24eVWEbHWAH22+t7LdPt+jEN+NASVlNoUcGMJX5OdZj1aCLjC1Bk4Y12UXHY2EZ954mSgCNRP4FpYjl8hG/IVrYXtoBHouACoEWxXSN3dZ98PeW8fXpxdRHfEuWC1PB9ruQ=";
        // The license string is handed over before init() so initialisation runs with it.
        iappoffice.setCopyRight(copyRight);
	
		//初始化控件
		iappoffice.init();
		
		//注册Receiver
		IntentFilter imgpathfilter = new IntentFilter();
		imgpathfilter.addAction("com.almetix.imgpath");
		imgpathfilter.addAction("com.almetix.iappoffice.fullsignature.show");
		imgReceiver = new ImgPathReceiver();
		// Kept separate from GetReceiver; both are unregistered in onDestroy.
		registerReceiver(imgReceiver, imgpathfilter, BROADCAST_PERMISSION, null);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.v("stop", "stop");
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		Log.v("restart", "restart");
	}

	/**
	 * 设置监听程序
	 */
	public void initRadioGroup() {
		copyRight_RadioGroup = (RadioGroup) this.findViewById(R.id.copyRight);
		copyRight_RadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Stores the checked button id as the group's tag so it can be read back
						// later without a listener.
						copyRight_RadioGroup.setTag(group
								.getCheckedRadioButtonId());
					}
				});
		radioGroup = (RadioGroup) this.findViewById(R.id.rgLayout);
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Updates fileType at once; openDoc re-reads the group anyway before
						// opening.
						sureFileType(checkedId);

					}
				});

	}

	/**
	 * 单选确定新建文件或打开文件的类型
	 * 
	 * @param checkid
	 */
	private void sureFileType(int checkid) {
		// An id matching no button, e.g. -1 when nothing is checked, leaves fileType unchanged, so
		// the default ".doc" or the last choice persists.
		if (checkid == R.id.docRBtn) {
			fileType = ".doc";
		} else if (checkid == R.id.docxRBtn) {
			fileType = ".docx";
		} else if (checkid == R.id.xlsxRBtn) {
			fileType = ".xlsx";
		} else if (checkid == R.id.pptxRBtn) {
			fileType = ".pptx";
		} else if (checkid == R.id.xlsRBtn) {
			fileType = ".xls";
		} else if (checkid == R.id.pptRBtn) {
			fileType = ".ppt";
		}
	}

	protected GetReceiver getRec;

	/**
	 * 注册广播接收
	 */
	public void registerIntentFilters() {
		// Six single-action filters all route to the same GetReceiver, which dispatches on the
		// action; registering with BROADCAST_PERMISSION limits delivery to senders holding that
		// permission.
		IntentFilter backfilter = new IntentFilter();
		backfilter.addAction("com.almetix.iappoffice.back");
		IntentFilter homefilter = new IntentFilter();
		homefilter.addAction("com.almetix.iappoffice.home");
		IntentFilter savefilter = new IntentFilter();
		savefilter.addAction("com.almetix.iappoffice.save");
		IntentFilter closefilter = new IntentFilter();
		closefilter.addAction("com.almetix.iappoffice.close");
		IntentFilter notfindfilter = new IntentFilter();
		notfindfilter.addAction("com.almetix.notfind.office");
		IntentFilter savepicfilter = new IntentFilter();
		savepicfilter.addAction("com.almetix.iappoffice.save.pic");
		getRec = new GetReceiver();
		registerReceiver(getRec, backfilter, BROADCAST_PERMISSION, null);
		registerReceiver(getRec, homefilter, BROADCAST_PERMISSION, null);
		registerReceiver(getRec, savefilter, BROADCAST_PERMISSION, null);
		registerReceiver(getRec, closefilter, BROADCAST_PERMISSION, null);
		registerReceiver(getRec, notfindfilter, BROADCAST_PERMISSION, null);
		registerReceiver(getRec, savepicfilter, BROADCAST_PERMISSION, null);
	}

    /**
     * Kept as a field so the same intent describes the current binding.
     */
    protected Intent toolbar;
    protected boolean isBind = false;
    /**
     * True when openDoc is creating a file; Mytask reads it on the background thread to choose
     * newAndOpen or appOpen.
     */
    private boolean isNewOpen = false;

    /**
     * 绑定ToolBar服务
     * @return 是否绑定成功
     */
    public boolean bindS(){
        // Setting the package makes the action-based intent explicit to this app, which Android
        // requires for bindService.
        toolbar = new Intent("com.almetix.toolbar.view");
        toolbar.setPackage(getPackageName());


        // Extras are read from the fields at bind time, so bindS must run after openDoc has
        // updated filepath, openfilename and fileType.
        toolbar.putExtra("localflag",localflag);
        toolbar.putExtra("url",urlString);
        toolbar.putExtra("filename",openfilename);
        toolbar.putExtra("filepath",filepath);
        toolbar.putExtra("inserttextstring",insertTextString);
        toolbar.putExtra("filetype",fileType);

        // BIND_AUTO_CREATE starts the service if needed; isBind records whether a later unbind is
        // owed.
        if(bindService(toolbar,toolBarConn,BIND_AUTO_CREATE)){
            Log.d("bb", "bindService : success");
            isBind = true;
        }else{
            Log.d("bb", "bindService : fail");
            isBind = false;
        }
        return isBind;
    }
    public void unBindS(){
        // Unbinding a connection that is not bound throws, so the flag guards against a second
        // unbind; the catch absorbs any other failure.
        if(isBind){
            try {
                unbindService(toolBarConn);
                Log.d("bb","unBindS: "+toolBarConn);
                isBind = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            Log.d("bb","unBindS: not  "+toolBarConn);
        }

    }
    public ServiceConnection toolBarConn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d("bb", "ToolBar：onServiceDisconnected");
            // The reference is dropped when the service goes away so no stale instance is used.
            mToolBar = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mToolBar = ((ToolBar.ServiceBinder) service).getService();
            Log.d("bb", "ToolBar："+mToolBar);
            // Gives the toolbar the same IAppOffice instance this screen configures.
            mToolBar.setIAppOffice(iappoffice);
        }
    };
	
	@Override
	protected void onDestroy() {
		Log.d("bb", "demo destroy");
		// Library state is released and both receivers unregistered before the screen goes away.
		iappoffice.unInit();
		unregisterReceiver(getRec);
		unregisterReceiver(imgReceiver);
        isBind = false;
		System.exit(0);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.iweb_office, menu);
		return true;
	}

	@Override
	protected List<HashMap<String, String>> getData() {
		List<HashMap<String, String>> filedata = new ArrayList<HashMap<String, String>>();

		// localflag 0 means server mode: a fixed list of ten file names is shown without
		// contacting the server; any other value lists the local folder.
		if (localflag == 0) {
			HashMap<String, String> filehashMap = new HashMap<String, String>();
			filehashMap.put("filename", "DownLoad.doc");
			filedata.add(filehashMap);
			HashMap<String, String> filehashMap1 = new HashMap<String, String>();
			filehashMap1.put("filename", "1398046728513.doc");
			filedata.add(filehashMap1);
			HashMap<String, String> filehashMap2 = new HashMap<String, String>();
			filehashMap2.put("filename", "Merg01.doc");
			filedata.add(filehashMap2);
			HashMap<String, String> filehashMap3 = new HashMap<String, String>();
			filehashMap3.put("filename", "MOD00001.doc");
			filedata.add(filehashMap3);
			HashMap<String, String> filehashMap4 = new HashMap<String, String>();
			filehashMap4.put("filename", "模板一.doc");
			filedata.add(filehashMap4);
			HashMap<String, String> filehashMap5 = new HashMap<String, String>();
			filehashMap5.put("filename", "模板二.doc");
			filedata.add(filehashMap5);
			HashMap<String, String> filehashMap6 = new HashMap<String, String>();
			filehashMap6.put("filename", "20140818053625.xlsx");
			filedata.add(filehashMap6);
			HashMap<String, String> filehashMap7 = new HashMap<String, String>();
			filehashMap7.put("filename", "a.docx");
			filedata.add(filehashMap7);
			HashMap<String, String> filehashMap8 = new HashMap<String, String>();
			filehashMap8.put("filename", "Book1.xlsx");
			filedata.add(filehashMap8);
			HashMap<String, String> filehashMap9 = new HashMap<String, String>();
			filehashMap9.put("filename", "20140818052129.docx");
			filedata.add(filehashMap9);
		}
		else {
			File localdir = new File(SDCARD_ROOT_PATH + "/localfiles");
			if (!localdir.exists()) {
				// The folder is created on first use so a fresh device shows an empty list instead
				// of an error.
				localdir.mkdirs();
			}

			if(localdir.isDirectory())
			{
				File[] allfiles;
				FileNameSelector fileSelector = new FileNameSelector(
						".doc||.docx||.wps||.pgf||.xlsx||.ppt||.pptx");
				// Filtering uses FileNameSelector.accept; listFiles can return null on an I/O
				// error, and both null and an empty array leave the list empty.
				allfiles = localdir.listFiles(fileSelector);
				
				if(allfiles==null||allfiles.length == 0)
				{
					
				}
				else{
					for (int i = 0; i < allfiles.length; i++) {
						HashMap<String, String> filehashMap = new HashMap<String, String>();
						// Each entry maps "filename" to the bare name; a row's position in this
						// list is what openDoc later reads from the row's tag.
						filehashMap.put("filename", allfiles[i].getName()
								.toString());
						filedata.add(filehashMap);
					}
				}
			}
		}
		return filedata;
	}

	@Override
	protected List<String> getTemplate() {
		// Order matches spinner positions: position 0 means no template, positions 1 and 2 become
		// the template file names.
		List<String> mList = new ArrayList<String>();
		mList.add("不用模板");
		mList.add("模板一");
		mList.add("模板二");
		return mList;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnnew) {
			// Layout mode 0 is used when no template is selected, mode 1 otherwise; templatename
			// goes along to the dialog.
			if (spinnertemplate.getSelectedItemPosition() == 0) {
				mDialogMsg.showDialog_layout(0, templatename,myadapter,iWebOffice);
			} else {
				mDialogMsg.showDialog_layout(1, templatename,myadapter,iWebOffice);
			}

		} else if (v.getId() == R.id.btnlocal) {
			// Leaving local mode first probes the server; the thread is joined so isConn reflects
			// this probe, and on failure the screen stays in local mode.
			if (localflag == 1) {
				urlString = insertUrl.getText().toString();
				try {
					WebConnRun webRunnable = new WebConnRun();
					Thread webThread = new Thread(webRunnable);
					webThread.start();
					webThread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
                    Log.d("bb", "WebConnRun : " + e.toString());
				}
				if (!isConn) {
					mDialogMsg.showDialog("网络不通，无法获取网络文档");
					return;
				}
				// In server mode the template spinner is enabled; local mode forces it back to
				// position 0 and disables it.
				localflag = 0;
				btnlocal.setText(R.string.btnlocal);
				spinnertemplate.setEnabled(true);
			} else {
				localflag = 1;
				btnlocal.setText(R.string.btnweb);
				spinnertemplate.setSelection(0);
				spinnertemplate.setEnabled(false);
			}
			Log.d(tag, btnlocal.getText().toString());
		}
		// Every click, including ones that match neither button, rebuilds the list from the
		// current mode.
		fileData = getData();
		myadapter.setFileData(fileData);
		initListView(myadapter);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Assumes the spinner row view is a TextView; any exception resets templatename to an
		// empty string.
		TextView mTextView = (TextView) view;
		try {
			mTextView.setTextSize(20);
			mTextView.setGravity(Gravity.CENTER_HORIZONTAL);

			if (position != 0) {
				templatename = mtemplate.get(position) + ".doc";
			}
			else{
				templatename = "";
			}
		} catch (Exception e) {
			templatename = "";
		}
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		Log.d("bb", "");
	}
	
	
	public class ImpMyAdapter extends MyAdapter{
		
		public ImpMyAdapter(InitView mcontext, ViewHolder viewholder) {
			super(mcontext, viewholder);
		}
		
		@Override
		public void doOpenFileClick(View v) {
			// Always opens an existing file; openDoc builds the real path from the row tag, so the
			// filepath argument is not used on this route.
			isNewOpen = false;
			openDoc(v,isNewOpen,filepath);
		}
		

		
	}

	/**
	 * 以指定路径新建并打开文件
	 * @param path
	 */
	public void newAndOpen(String path){
        // Forces local mode so Mytask uses the full path; e.g. path "/x/new" with ".docx" selected
        // gives filepath "/x/new.docx".
        localflag = 1;
        isNewOpen = true;
        openDoc(null, true, path);
	}
	private void openDoc(View v,boolean isNew,String path){

        // Re-reads the radio group so fileType matches the current selection before any path is
        // built.
        sureFileType(radioGroup.getCheckedRadioButtonId());
        isNewOpen = isNew;
        if(isNew){
            // New files get no reachability probe; the extension is simply appended to the given
            // path.
            filepath = path+fileType;
        }else{
            try {
                // The probe runs on its own thread but join() blocks the caller until it finishes,
                // up to the 5000 ms connect timeout.
                WebConnRun webRunnable = new WebConnRun();
                Thread webThread = new Thread(webRunnable);
                webThread.start();
                webThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // An unreachable server only stops the open in server mode; local files open
            // regardless.
            if (!isConn && localflag == 0) {
				mDialogMsg.showDialog_exit("无法连接到远程服务器，请确认退出？");
                return;
            }
            // v is non-null on this branch; newAndOpen passes null only together with isNew true.
            // The openpgf button opens a fixed name.
            if(v.getId()==R.id.openpgf){
                currentfilename = "测试测试.doc";
            }else{
                // List rows carry their index as a tag, e.g. tag "2" in server mode selects
                // fileData.get(2), "Merg01.doc".
                String tagString = v.getTag().toString();
                currentfilename = fileData.get(Integer.parseInt(tagString))
                        .get("filename");
            }


            // The path always points into localfiles, even in server mode, where Mytask names the
            // file by fileId plus fileType instead.
            filepath = SDCARD_ROOT_PATH + "/localfiles/"+ currentfilename;
            openfilename = currentfilename;
        }

		insertTextView = (TextView) findViewById(R.id.insertText);
		// Current field values are copied into fields that Mytask reads after it starts.
		insertTextString = insertTextView.getText().toString();

		insertUrl = (EditText) findViewById(R.id.inserturl);
		insertUrlString = insertUrl.getText().toString();
		
		EditText setUsername = (EditText) this.findViewById(R.id.setUser);
		userName = setUsername.getText().toString();
		
		EditText fileidview = (EditText) this.findViewById(R.id.setfileid);
		fileId = fileidview.getText().toString();

        CheckBox cBox = (CheckBox) this.findViewById(R.id.gifchecked);
        CheckBox pgfCBox = (CheckBox) this.findViewById(R.id.pgfchecked);
		// Both flags are set on the shared instance before the task starts so the open uses them.
		iappoffice.setPGFType(pgfCBox.isChecked());
        iappoffice.setGifCreated(cBox.isChecked());

		// Without the office app the library checks for, only a dialog is shown and nothing opens.
		if(iappoffice.isWPSInstalled()){
				// Binds once; later opens reuse the binding until unBindS clears isBind.
				if(!isBind)
					bindS();
				//开启新线程打开文档
				Mytask mytask = new Mytask(iappoffice,insertTextString,fileId);
				// The argument is ignored; all inputs come from the constructor and shared fields.
				mytask.execute("");
		}else{
			mDialogMsg.showDialog("请安装WPS版本！");
		}
	}
	
	/**
	 * Returns true while the current year and month are no later than a fixed cutoff;
	 * Calendar.MONTH is zero-based, hence mMonth + 1.
	 */
	public boolean checkTime(){
		Calendar c = Calendar.getInstance();

		int mYear = c.get(Calendar.YEAR); // 获取当前年份
		int mMonth = c.get(Calendar.MONTH);// 获取当前月份（从0开始）
		c.get(Calendar.DAY_OF_MONTH);
		Log.d("Kevin", "mYear + mMonth : " + mYear + "," + mMonth);
		return mYear < 2014 || mYear == 2014 && mMonth + 1 <= 8;
	}

	/**
	 * 检查ToolBar服务是否在运行
	 */
	public boolean isServiceRunning() {
		// Scans up to 30 running services for the ToolBar class name; an empty list yields false.
		boolean isRunning = false;
		List<ActivityManager.RunningServiceInfo> serviceList = ((ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(30);
		if (serviceList.size() > 0) {
			for (int i = 0; i < serviceList.size(); i++) {
				if (serviceList.get(i).service.getClassName().equals("com.almetix.toolbar.ToolBar")) {
					isRunning = true;
					break;
				}
			}
			return isRunning;
		}
		return false;
	}

    private ImgPathReceiver imgReceiver;
	public class ImgPathReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// The image path comes from the "imgpath" extra and is passed to the static
			// insertImage.
			if ("com.almetix.imgpath".equals(intent.getAction())) {
				Bundle bundle = intent.getExtras();
				String imgPathString = bundle.getString("imgpath");
				Log.d(tag, "imgPathString: " +imgPathString);
				try {
					IAppOffice.insertImage(imgPathString);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}else if("com.almetix.iappoffice.fullsignature.show".equals(intent.getAction())){
				// Uses the userName captured by the most recent openDoc.
				IAppOffice.showSignature(mContext, userName, 1);

			}
		}
	}

	public class GetReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only home and close unbind the toolbar; close also rebuilds the list so files saved
			// locally appear.
			if ("com.almetix.iappoffice.back".equals(intent.getAction())) {
				Log.d("bbb", "key back down");
			} else if ("com.almetix.iappoffice.home".equals(intent.getAction())) {
				Log.d("bbb", "key home down");

				unBindS();

			} else if ("com.almetix.iappoffice.save".equals(intent.getAction())) {
				Log.d("bbb", "file save");
			} else if ("com.almetix.iappoffice.close".equals(intent.getAction())) {
				Log.d("bbb", "file close");
				unBindS();
				fileData = getData();
				myadapter.setFileData(fileData);
				initListView(myadapter);
			}else if ("com.almetix.iappoffice.save.pic".equals(intent.getAction())) {
				Log.d("bbb", "office save pic over");
				// Re-runs library initialisation after a picture save and keeps its return code in
				// mResult.
				mResult = iappoffice.init();
			}
			else if ("com.almetix.notfind.office".equals(intent.getAction())) {
				Log.d("bbb", "wps office not find");
			}
		}
	}

	public class WebConnRun implements Runnable{

		@Override
		public void run() {
			// Any exception sets isConn false, and any status other than 200, e.g. 404, also
			// counts as unreachable.
			HttpURLConnection conn = null;
			try {
				URL url = new URL(urlString);
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(5000);
				isConn = conn.getResponseCode() == 200;
			} catch (MalformedURLException e) {
				e.printStackTrace();
                isConn = false;
			} catch (UnknownHostException e) {
				e.printStackTrace();
                isConn = false;
			} catch (IOException e) {
				e.printStackTrace();
                isConn = false;
			}catch (java.lang.NullPointerException e){
				e.printStackTrace();
                isConn = false;
            }
			finally{
                // The connection is released in finally whether or not the probe succeeded.
                if(conn != null){
                    conn.disconnect();
                }
			}
		}
	}
	
	public class FileNameSelector implements FilenameFilter {
		String extension = ".";
		public FileNameSelector(String fileExtensionNoDot)//通过参数，传入想要过滤的文件扩展名
		{
			extension += fileExtensionNoDot;
		}
		//重写accept方法，其中返回值设为true，当前的文件则显示出来，反之则不显示
		public boolean accept(File dir, String name) {
			// Acceptance depends only on this fixed suffix list.
			return (name.endsWith(".doc") || name.endsWith(".docx")||name.endsWith(".xls") || name.endsWith(".xlsx")||name.endsWith(".et") 
					|| name.endsWith(".pgf")||name.endsWith(".ppt") || name.endsWith(".pptx"));
		}
	}
	
    /**
     * Runs the library calls off the UI thread; the result is always true.
     */
    public class Mytask extends AsyncTask<String,android.R.integer,Boolean>
    {
    	
    	private IAppOffice iappoffice;
    	private String insertTextString;
    	private String fileId;
    	
    	public Mytask(IAppOffice mIappOffice,String mInsertTextString,String mFileId){
    		iappoffice =  mIappOffice;
    		insertTextString = mInsertTextString;
    		fileId = mFileId;
    	}

		@Override
		protected Boolean doInBackground(String... params) {
			try
			{
				Log.d("bb", "recordid=== "+fileId);
				// All settings are applied before the open call, which reads them.
				iappoffice.setRecordId(fileId);
				iappoffice.setFileType(fileType);
				iappoffice.setUserName(userName);
				iappoffice.setText(insertTextString);
				if(isNewOpen){
					// New documents are created at the full path built in openDoc.
					iappoffice.setFileName(filepath);
					iappoffice.newAndOpen();
				}else{
					// Local mode passes the full local path; server mode passes fileId plus
					// fileType, e.g. "123" and ".doc" give "123.doc".
					iappoffice.setWebUrl(insertUrlString);
					if (localflag == 1) {
						iappoffice.setFileName(filepath);
					}
					else
					{
						iappoffice.setFileName(fileId + fileType);
					}
					Log.d("bb",filepath+"   "+currentfilename);
					
					// Server-mode opens always set edit type 0.
					if(localflag != 1){
						iappoffice.setEditType(0);
					}
					
					// The argument tells appOpen whether the file is local.
					iappoffice.appOpen(localflag == 1);
				}
			}
			catch(Exception e)
			{
				// Failures are only logged; the task still returns true.
				e.printStackTrace();
			}
			return true;
		}
    }
}
