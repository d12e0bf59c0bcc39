/*
 * List adapter that builds one row per file map, showing its "filename" value next to an open
 * button. A click on that button is passed to the subclass's doOpenFileClick. Every row writes its
 * views into the single ViewHolder given to the constructor. Call setFileData before the list asks
 * for rows.
 */
package com.almetix.demo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/*item适配器，主要实现doOpenFileClick()接口*/
public abstract class MyAdapter extends BaseAdapter implements constant{
	protected LayoutInflater mInflater; 
	protected List<HashMap<String, String>> fileData;
	protected InitView.ViewHolder holder;
	
	public MyAdapter(Context mContext,InitView.ViewHolder holder){
        this.mInflater = LayoutInflater.from(mContext);
        this.holder = holder;
    }
	
	public void setFileData(List<HashMap<String, String>> fileData){
		this.fileData = fileData;
	}
    
    //下面为重写的方法
	@Override
	public int getCount() {
		// fileData is null until setFileData runs, so calling this earlier throws.
		return fileData.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated on every call.
		View rowView = mInflater.inflate(R.layout.iweboffice_fileitems, null);
		holder.filenamestring = (TextView) rowView.findViewById(R.id.filename);
		holder.filenamestring.setTextSize(20.0f);
		holder.openfile = (Button) rowView.findViewById(R.id.btnopen);
		// The row index is stored on the button, so doOpenFileClick can read it back from
		// v.getTag() as an Integer (e.g. 2 for the third file).
		holder.openfile.setTag(position);
		holder.openfile.setTextSize(20.0f);
		// The same shared holder goes on every row, and its fields point at the most recently
		// built row.
		rowView.setTag(holder);
		
		holder.filenamestring.setText(fileData.get(position).get("filename"));
		holder.openfile.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	            // Perform action on click
	        	doOpenFileClick(v);
	        }
	    });
		return rowView;
	}
	
	/**
	 * Receives the clicked open button as v.
	 */
	public abstract void doOpenFileClick(View v);
}
