/*
 * Abstract base activity that finds the title, the three buttons, the template spinner and the
 * file list in the current layout, then styles and wires them. Subclasses supply the template
 * names and the file data through the abstract getters. Subclasses also supply the click and
 * selection handlers, because this class declares the listener interfaces but implements none of
 * them. Call init after the layout holding these ids is set.
 */
package com.almetix.demo;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public abstract class InitView extends Activity implements constant, View.OnClickListener, AdapterView.OnItemSelectedListener{

	protected Spinner spinnertemplate;
	protected ArrayAdapter<String> adapter;
	protected Button btnopen;
	protected Button btnlocal;
	protected Button btnnew;
	protected Button btnconfig;

	protected List<String> mtemplate;
	protected List<HashMap<String, String>> fileData;
	protected ListView listView;
	protected String tag="IWebOffice";
	protected TextView tvtitle;
	
	protected class ViewHolder{
		protected TextView filenamestring;
		protected Button openfile;
	}
	
	/**
	 * Starts null and is not assigned in this class; getViewHolder returns whatever is stored
	 * here.
	 */
	protected ViewHolder holder = null;
	protected int localflag =1;

	/*由子类实现*/
	protected abstract List<String> getTemplate();
	protected abstract List<HashMap<String, String>> getData();
	public ViewHolder getViewHolder(){
		return holder;
	}
	
	/**
	 * Every view lookup is used right away, so a layout missing any of these ids fails here with a
	 * null dereference.
	 */
	public void init(MyAdapter mMyAdapter){
		tvtitle = (TextView) findViewById(R.id.title);
		tvtitle.setTextSize(20.0f);

		btnconfig = (Button) findViewById(R.id.btnconfig);
		btnconfig.setOnClickListener(this);
		btnconfig.setTextSize(20.0f);
				
		btnlocal = (Button) findViewById(R.id.btnlocal);
		btnlocal.setOnClickListener(this);
		btnlocal.setText(R.string.btnweb);
		btnlocal.setTextSize(20.0f);
		// Set together with the btnweb label, so the flag and the button text start out matching.
		localflag=1;

        btnnew = (Button) findViewById(R.id.btnnew);
		btnnew.setOnClickListener(this);
		btnnew.setTextSize(20.0f);

		spinnertemplate = (Spinner) findViewById(R.id.Spinnertemplate);
		spinnertemplate.setOnItemSelectedListener(this);
		// The subclass list is fetched once here and used as the spinner's data.
		mtemplate = getTemplate();
		adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, mtemplate);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnertemplate.setAdapter(adapter);
		// Preselects the first template, then disables the spinner, so the user cannot pick
		// another template until other code enables it.
		spinnertemplate.setSelection(0);
		spinnertemplate.setEnabled(false);

		tvtitle.setBackgroundColor(Color.GRAY);
		// The list is attached last, after the header controls are ready.
		initListView(mMyAdapter);
	}
	
	public void initListView(MyAdapter mMyAdapter) {
		listView = (ListView) findViewById(R.id.listView1);
		
		//设置适配器
		listView.setAdapter(mMyAdapter); 
	}

}
