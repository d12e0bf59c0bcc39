/*
 * Runs a floating document toolbar as a bound service. onCreate inflates the toolbar layout, wires
 * its buttons and adds it as an overlay window through WindowManager, and onDestroy removes it. A
 * client binds with an intent carrying the file path and the text to insert, gets the service
 * through ServiceBinder and supplies the office instance with setIAppOffice. A draggable show/hide
 * button opens or collapses a fan of action buttons, which ComposerLauncher handles by view id.
 * One of these buttons reveals a grid of review actions served by ExamPicAdapter, and a broadcast
 * receiver inserts a chosen image into the document.
 */
package com.almetix.toolbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.almetix.common.constant;
import com.almetix.demo.R;
import com.almetix.fileselect.CustomFileManager;
import com.almetix.iappoffice.IAppOffice;
import com.almetix.toolbarview.ComposerButtonAnimation;
import com.almetix.toolbarview.ComposerButtonGrowAnimationIn;
import com.almetix.toolbarview.InOutAnimation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ToolBar extends Service implements constant {
	private GridView mGridView;
	private Context mContext;
	private View mView;
	/**
	 * Null until setIAppOffice is called, so the client must set it before the full-text
	 * annotation, undo or insert-text actions are used, because they call it directly.
	 */
	private IAppOffice mOfficeJar;
	/**
	 * Touch phase of the show/hide button: 0 after a press, 2 once dragged past the threshold, 1
	 * after a tap; only a value other than 2 at release toggles the buttons.
	 */
	private int state;
	/**
	 * Overlay window position saved at ACTION_DOWN; drag offsets are added to it rather than to
	 * the current position.
	 */
	private int mTouchStartX;
	private int mTouchStartY;
	/**
	 * Raw screen coordinates of the finger at ACTION_DOWN, the origin for the drag offsets.
	 */
	private float x;
	private float y;
	private ViewGroup composerButtonsWrapper;
	public static final int FILE_RESULT_CODE = 1;
	private String tag = "TOOLBAR";
	private VisibleimgReceiver mRec;
	private WindowManager wm = null;
	WindowManager.LayoutParams wmParams = null;
	int delaytime = 1000;
	private String url;
	private int taskflag = 0;
	private String filename;
	private String filepath;
	private String insertTextString;
	private String imgfoldpath;
	private View composerButtonsShowHideButton;
	private View composerButtonsShowHideButtonIcon;
	/**
	 * True while the fan of action buttons is expanded; toggleComposerButtons flips it and sets
	 * the wrapper's visibility from it.
	 */
	private boolean areButtonsShowing;
    private Animation rotateStoryAddButtonIn;
    private Animation rotateStoryAddButtonOut;
    public PopupWindow signPopWindows;
	private int localflag;
	private String imgPathString = "";


	/**
	 * Grid titles, paired by index with aboutsaveimages; the index also selects the action in
	 * ExamPicAdapter.imageOnclick, so the two arrays and that switch must keep the same order.
	 */
	private String[] aboutsavetitles = new String[] { "全文批注", "进入修订模式", "接受所有修订",
			"拒绝所有修订", "退出修订模式", "删除所有批注","撤销" };
	private int[] aboutsaveimages = new int[] { R.drawable.handwrite,
			R.drawable.picture,R.drawable.save, R.drawable.undosignature, R.drawable.close,
			R.drawable.clearsignature, R.drawable.exit };
	@Override
	public IBinder onBind(Intent intent) {
		// Bind extras are copied into fields that later button actions read: filepath for picture
		// selection and inserttextstring for text insertion; localflag defaults to 1 when absent.
		localflag = intent.getIntExtra("localflag", 1);
		url = intent.getStringExtra("url");
		filename = intent.getStringExtra("filename");
		filepath = intent.getStringExtra("filepath");
		insertTextString = intent.getStringExtra("inserttextstring");
		return serviceBinder;
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("bb", " onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}
	public void setIAppOffice(IAppOffice iappoffice) {
		mOfficeJar = iappoffice;
	}
	/**
	 * Builds the kgtmpimg folder under SDCARD_ROOT_PATH and checks it again after mkdirs, throwing
	 * if it still does not exist, so onCreate stops before the overlay is shown when storage is
	 * unavailable.
	 */
	private String createTmpPath() {
        String dataPath = new StringBuilder().append(SDCARD_ROOT_PATH)
                .append("/kgtmpimg").toString();
        File path = new File(dataPath);
        if (!path.exists()) {
            path.mkdirs();
        }
        if (!path.exists()) {
            throw new RuntimeException("Failed to create file path. Check your card.");
        }
        return dataPath;
    }

	/**
	 * Returned from onBind so a bound client can reach this service instance and call
	 * setIAppOffice on it.
	 */
	public class ServiceBinder extends Binder {
		public ToolBar getService() {
			Log.d("bb", " serviceBinder");
			return ToolBar.this;
		}
	}

	private ServiceBinder serviceBinder = new ServiceBinder();

	/**
	 * Unregisters the receiver and removes the overlay that onCreate added; wm was assigned in
	 * showView during onCreate.
	 */
	@Override
	public void onDestroy() {
		unregisterReceiver(mRec);
		Log.d("bb", "ToolBar ondestroy");
		isShow = false;
		wm.removeView(mView);
		stopSelf();
		super.onDestroy();

	}
	@SuppressLint("NewApi")
	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.kg.broadcast.visibleimg");
		mRec = new VisibleimgReceiver();
		// Passing BROADCAST_PERMISSION means only senders holding that permission can deliver the
		// image-selection broadcast.
		registerReceiver(mRec, filter, BROADCAST_PERMISSION, null);
		mContext = this;
		mView = LayoutInflater.from(mContext).inflate(
				R.layout.toolbar, null);
		mGridView = (GridView) mView.findViewById(R.id.gridmenu);
		ExamPicAdapter pa = new ExamPicAdapter(aboutsavetitles,
				aboutsaveimages, mContext);
		mGridView.setAdapter(pa);

		composerButtonsWrapper = (ViewGroup) mView.findViewById(R.id.composer_buttons_wrapper);
		composerButtonsShowHideButton = mView.findViewById(R.id.composer_buttons_show_hide_button);
		composerButtonsShowHideButtonIcon = mView.findViewById(R.id.composer_buttons_show_hide_button_icon);
		rotateStoryAddButtonIn = AnimationUtils.loadAnimation(this, R.anim.add_button_in);
		rotateStoryAddButtonOut = AnimationUtils.loadAnimation(this, R.anim.add_button_out);
		// The show/hide button both drags the whole overlay and toggles the button fan; returning
		// true consumes every event so no separate click fires.
		composerButtonsShowHideButton.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					state = 0;
					mTouchStartX = wmParams.x;
					mTouchStartY = wmParams.y;
					x = event.getRawX();
					y = event.getRawY();					
					break;
				case MotionEvent.ACTION_MOVE:
					// Offsets are measured from the press point, not from the previous move, e.g.
					// a press at (100,200) with the window at (0,0) and a move to (110,205) places
					// the window at (10,5), while a move to (102,201) changes nothing and leaves
					// state at 0.
					int dx = (int) (event.getRawX() - x);
					int dy = (int) (event.getRawY() - y);
					if(Math.abs(dx) > 3 || Math.abs(dy) > 3) {
						state = 2;
						wmParams.x = mTouchStartX+dx;
			            wmParams.y = mTouchStartY+dy;
			                        //刷新
			            wm.updateViewLayout(mView, wmParams);
					}
	                break;
				case MotionEvent.ACTION_UP:
					// On release, anything short of a drag counts as a tap: it toggles the fan and
					// always hides the grid.
					mTouchStartY = mTouchStartX = 0;
					// a drag (state 2) does not toggle the menu
					if(state != 2) {
						state = 1;
						toggleComposerButtons();
						mGridView.setVisibility(View.GONE);
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		
	        // Set up listeners
		for (int i = 0; i < composerButtonsWrapper.getChildCount(); i++) {
	            // Every child of the wrapper gets its own ComposerLauncher, which picks its action
	            // from the clicked view's id.
	            composerButtonsWrapper.getChildAt(i).setOnClickListener(new ComposerLauncher(null, new Runnable() {
	                @Override
	                public void run() {

	                	new Thread(new Runnable() {

					           @Override
					           public void run() {
					               try {
					                   Thread.sleep(20);
					                   Log.d(tag, "run");
					               } catch (InterruptedException e) {
					                   e.printStackTrace();
					               }
					               reshowComposer();
					           }}).start();
	                }
	            }));
	        }
	        // Plays the grow-in animation on the show/hide button when the toolbar first appears.
	        composerButtonsShowHideButton.startAnimation(new ComposerButtonGrowAnimationIn(20));
			//创建临时文件
			imgfoldpath = createTmpPath();
			taskflag = 1;			
		showView();
	}
    private void reshowComposer() {
    	// Replays the grow animation on the show/hide button with an overshoot interpolator of
    	// tension 2.0.
    	Animation anim = new ComposerButtonGrowAnimationIn(300);
        anim.setInterpolator(new OvershootInterpolator(2.0F));
        composerButtonsShowHideButton.startAnimation(anim);
    }
	 /**
	  * Starts the in or out animation chosen by the current state and only then flips
	  * areButtonsShowing, so visibility follows the new state. Collapsing also hides the grid, so
	  * it never stays open without the fan.
	  */
	 public void toggleComposerButtons() {
	        if (!areButtonsShowing) {
	        	ComposerButtonAnimation.startAnimations(composerButtonsWrapper, InOutAnimation.Direction.IN);
	        	composerButtonsShowHideButtonIcon.startAnimation(rotateStoryAddButtonIn);
	        } else {
	        	ComposerButtonAnimation.startAnimations(composerButtonsWrapper, InOutAnimation.Direction.OUT);       
	        	composerButtonsShowHideButtonIcon.startAnimation(rotateStoryAddButtonOut);
	        }
	        
	        areButtonsShowing = !areButtonsShowing;
	        
	        if (areButtonsShowing) {
	        	composerButtonsWrapper.setVisibility(View.VISIBLE);
	        } else {
                composerButtonsWrapper.setVisibility(View.GONE);
        		mGridView.setVisibility(View.GONE);
	        }
	    }

	@SuppressLint("NewApi")
	private void showView() {
		Log.d("bb", "ToolBar showview()");
		isShow = true;
		wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		wmParams = new WindowManager.LayoutParams();

		wmParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
		// Not touch-modal and not focusable, so touches outside the toolbar and key input still
		// reach the window underneath.
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);

		wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		wmParams.format = PixelFormat.RGBA_8888;
		wmParams.x = 0;
		wmParams.y = 0;
		wm.addView(mView, wmParams);
	}
	public class VisibleimgReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("cn.kg.broadcast.visibleimg".equals(intent.getAction())) {
				
				if (intent.getExtras().getBoolean("okflag")) {
					final String mpathString = intent.getExtras()
							.getString("imgpath");

					try {
						IAppOffice.insertImage(mpathString);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	private boolean isShow = false;
	/**
	 * Maps parallel title and image arrays to grid cells and leaves click handling to subclasses
	 * through two abstract hooks.
	 */
	public abstract class ThridMenuAdapter extends BaseAdapter {
		private List<Picture> pictures;
		private LayoutInflater inflater;

		public ThridMenuAdapter(String[] titles, int[] imageIds, Context mContext) {
			pictures = new ArrayList<ToolBar.ThridMenuAdapter.Picture>();
			inflater = LayoutInflater.from(mContext);
			// Loops over imageIds and indexes titles with the same i, so titles must be at least
			// as long as imageIds.
			for (int i = 0; i < imageIds.length; i++) {
				Picture pic = new Picture(titles[i], imageIds[i]);
				pictures.add(pic);
			}
		}

		@Override
		public int getCount() {
			// Reports zero items when the list is null.
			return pictures != null ? pictures.size() : 0;
		}

		@Override
		public Object getItem(int position) {

			return pictures.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 装载布局
			convertView = inflater.inflate(R.layout.gridview, null);
			// Each call builds a fresh cell without reusing convertView, so the holder and the
			// listeners are rebuilt on every scroll.
			ViewHolder holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.textview);
			holder.image = (ImageView) convertView.findViewById(R.id.imageview);

			// Both the image and the label carry the item position as an Integer tag, which the
			// click hooks use to tell which grid item was pressed.
			holder.image.setTag(position);
			holder.title.setTag(position);
			// 持有View
			convertView.setTag(holder);
			// 设置文字
			holder.title.setText(pictures.get(position).getTitle());
			holder.title.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					textviewOnClick(v);
				}
			});

			// 设置图片
			holder.image.setImageResource(pictures.get(position).getImageId());
			holder.image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					imageOnclick(v);

				}
			});

			return convertView;

		} 

		/**
		 * Holds one grid item's label text and drawable resource id.
		 */
		class Picture {

			public Picture() {
			}

			public Picture(String title, int imageId) {
				this.title = title;
				this.imageId = imageId;
			}

			private String title; // 图片下方文字描述
			private int imageId; // 图片ID

			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public int getImageId() {
				return imageId;
			}

			public void setImageId(int imageId) {
				this.imageId = imageId;
			}

		}

		class ViewHolder {
			public TextView title;
			public ImageView image;
		}

		/**
		 * Called with the clicked label, whose tag holds the item position.
		 */
		public abstract void textviewOnClick(View v);

		public abstract void imageOnclick(View v);
	}

	public class ExamPicAdapter extends ThridMenuAdapter {

		public ExamPicAdapter(String[] titles, int[] imageIds, Context mContext) {
			super(titles, imageIds, mContext);

		}

		@Override
		public void imageOnclick(View v) {

			// Reads back the Integer position tag through its string form to choose the action
			// below.
			final String tagString = v.getTag().toString();
			Log.d("bb", "" + Integer.valueOf(tagString));
			// Cases 0 to 6 follow the order of aboutsavetitles. Every case hides the grid, and
			// only case 0 also collapses the button fan; a position outside this range does
			// nothing.
			switch (Integer.valueOf(tagString)) {
			case 0:
				Log.d("bb", "6666666666666666666");
				// Opens the signature view for the current page under the user name from
				// mOfficeJar.
				final int num = IAppOffice.getCurrentPageNum();
				String userName = mOfficeJar.getUserName();
				Log.d("bb", "numnumnumnum==="+num);
				IAppOffice.showSignature(mContext, userName, num);
				mGridView.setVisibility(View.GONE);		
				toggleComposerButtons();
				break;
			case 1:
				Log.d("bb", "00000000000000");
	            IAppOffice.enterReviseMode();
	        	mGridView.setVisibility(View.GONE);
				break;
			case 2:
				Log.d("bb", "11111111111111111111");
	            IAppOffice.acceptAllRevision();
				mGridView.setVisibility(View.GONE);
				break;
			case 3:
				Log.d("bb", "22222222222222222");
	            IAppOffice.denyAllRevision();
				mGridView.setVisibility(View.GONE);
				break;
			case 4:
				Log.d("bb", "333333333333333333333");
	            IAppOffice.exitReviseMode();
				mGridView.setVisibility(View.GONE);
				break;
			case 5:
				Log.d("bb", "4444444444444444444444");
	            IAppOffice.clearAllComments();
				mGridView.setVisibility(View.GONE);
				break;
            case 6:
                Log.d("bb", "555555555555555555555555");
                mOfficeJar.undo();
                mGridView.setVisibility(View.GONE);
                break;
			}

		}

		@Override
		public void textviewOnClick(View v) {
			// Routes label taps to the same action as icon taps, which works because both views
			// carry the same position tag.
			imageOnclick(v);
		}

	}
	/**
	 * Handles clicks on the action buttons inside the composer wrapper by comparing the view id
	 * against the known button ids.
	 */
	private class ComposerLauncher implements View.OnClickListener {
        public final Runnable DEFAULT_RUN = new Runnable() {
            @Override
            public void run() {
                Log.d(tag, "run1");
            }
        };

        private final Class<? extends Activity> cls;
        private final Runnable runnable;

        private ComposerLauncher(Class<? extends Activity> c, Runnable runnable) {
            cls = c;
            this.runnable = runnable;
        }

        @Override
        public void onClick(View view) {
        	final int buttonid = view.getId();
        	Log.d("wmm", "buttonid=="+buttonid);
        	// Every button except the one that opens the grid collapses the fan before its action
        	// runs.
        	if(buttonid != R.id.other) {
        		toggleComposerButtons();
        	}
        	if(buttonid == R.id.save) {
    		    IAppOffice.saveAndExit(true);
        	} else if(buttonid == R.id.picture) { 
        		// Starts picture selection using the file path received at bind time.
        		CustomFileManager customFileMng = new CustomFileManager(mContext, filepath);
        		customFileMng.selectPicture();
        	} else if(buttonid == R.id.saveas) {
        		try {
					IAppOffice.saveDocumentAs("mnt/sdcard/test_saveAs.pdf", "PDF", "", "");
				} catch (Exception e) {
					e.printStackTrace();
				}
        	} else if(buttonid == R.id.text) {
        		try {
        			// Inserts the text received at bind time; exceptions are only logged.
        			mOfficeJar.insertText(insertTextString);
        		} catch (Exception e) {
					e.printStackTrace();
				}
        	} else if(buttonid == R.id.handwrite){
        		IAppOffice.showHandwrite(mContext, imgfoldpath);
        	}	else if (buttonid == R.id.other) {
        		// Shows the grid when it is not on screen and hides it when it is, leaving the fan
        		// expanded.
        		mGridView.setVisibility(mGridView.isShown()?View.GONE:View.VISIBLE);
			} else if(buttonid == R.id.exit) {
				try{
					// Closing the document is wrapped so that a failure is logged and the toolbar
					// stays up.
					IAppOffice.closeDocument();
				} catch (Exception e) {
					e.printStackTrace();
				}
        	}
        } 
    }
}
