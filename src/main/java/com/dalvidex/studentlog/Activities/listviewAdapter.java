/*
 * Shows a list of activity records, each a HashMap keyed by the Constants column names, as rows of
 * R.layout.main with a serial number, text fields and a post button. Each new row view is inflated
 * once and keeps a ViewHolder in its tag, so recycled views skip the findViewById lookups. The
 * row's SIXTEENTH_COLUMN value sets the button's label and enabled state. A click copies the row
 * as it is at that moment into an ALMainModel with status "1", hands the row's button to
 * MainActivity, then calls serviseHelper.
 */
package com.dalvidex.studentlog.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dalvidex.studentlog.Constants.Constants;
import com.dalvidex.studentlog.Db.ALDbHelper;
import com.dalvidex.studentlog.R;
import com.dalvidex.studentlog.models.ALMainModel;

import java.util.ArrayList;
import java.util.HashMap;

public class listviewAdapter extends BaseAdapter {

	private ALDbHelper myDb;

	/**
	 * Shared scratch reference that both getView and each click listener overwrite; each reassigns
	 * it before reading, so no value carries over between calls.
	 */
	private HashMap map;

	Activity activity;

	/**
	 * The constructor keeps the caller's list reference, not a copy, so outside changes to it show
	 * up the next time rows are bound.
	 */
	public ArrayList<HashMap> list;

	/**
	 * Replaced with a fresh model on every click, so no field leaks from one post to the next.
	 */
	private ALMainModel activityModel;

	private MainActivity mainActivity;

	public listviewAdapter(Activity activity, ArrayList<HashMap> list, ALDbHelper myDb, MainActivity mainActivity) {

		this.activity = activity;
		this.list = list;
		this.myDb = myDb;
		this.mainActivity = mainActivity;

	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * The position doubles as the id, so a row's id changes when rows are inserted or removed
	 * above it.
	 */
	public long getItemId(int position) {
		return position;
	}

	// Messages For User
	private void messageDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(msg);
		builder.setCancelable(true);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	// Main Function
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;

		LayoutInflater inflater = activity.getLayoutInflater();

		// One-based serial for display: position 0 shows "1".
		int srNumber = position + 1;

		// New views get a holder stored as their tag; the else branch reads it back from recycled
		// views.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.main, null);
			holder = new ViewHolder();
			holder.txtSrNo = convertView.findViewById(R.id.srNoText);
			holder.txtFirst = convertView.findViewById(R.id.FirstText);
			holder.txtSecond = convertView.findViewById(R.id.SecondText);
			holder.txtFifth = convertView.findViewById(R.id.FifthText);
			holder.txtSixth = convertView.findViewById(R.id.SixthText);
			holder.txtSeventh = convertView.findViewById(R.id.SeventhText);
			holder.txtEightth = convertView.findViewById(R.id.EightthText);
			holder.txtNinth = convertView.findViewById(R.id.NinthText);
			holder.txtTenth = convertView.findViewById(R.id.TenthText);
			holder.txtEleventh = convertView.findViewById(R.id.EleventhText);
			holder.txtTowelvth = convertView.findViewById(R.id.TowelvthText);
			holder.txtThirteenth = convertView.findViewById(R.id.ThirteenthText);
			holder.txtFourteenth = convertView.findViewById(R.id.FourteenthText);
			holder.txtFifteenth = convertView.findViewById(R.id.FifteenthText);
			holder.txtSeventeenth = convertView.findViewById(R.id.latOfMEO);
			holder.txtEighteenth = convertView.findViewById(R.id.longOfMEO);
			holder.btnActivityPostedStatus = convertView.findViewById(R.id.activityPostedStatusBtn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every text field below is rewritten, so a recycled view shows none of its previous row's
		// text.
		map = list.get(position);

		// Concatenating with "" makes a String, so setText(CharSequence) is called rather than
		// setText(int), which would treat the number as a resource id.
		holder.txtSrNo.setText("" + srNumber);

		// The cast requires each stored value to be a CharSequence; any other type throws
		// ClassCastException here.
		holder.txtFirst.setText((CharSequence) map.get(Constants.FIRST_COLUMN));

		holder.txtSecond.setText((CharSequence) map.get(Constants.SECOND_COLUMN));

		holder.txtFifth.setText((CharSequence) map.get(Constants.FIFTH_COLUMN));

		holder.txtSixth.setText((CharSequence) map.get(Constants.SIXTH_COLUMN));

		holder.txtSeventh.setText((CharSequence) map.get(Constants.SEVENTH_COLUMN));

		holder.txtEightth.setText((CharSequence) map.get(Constants.EIGHTTH_COLUMN));

		holder.txtNinth.setText((CharSequence) map.get(Constants.NINTH_COLUMN));

		holder.txtTenth.setText((CharSequence) map.get(Constants.TENTH_COLUMN));

		holder.txtEleventh.setText((CharSequence) map.get(Constants.ELEVENTH_COLUMN));

		holder.txtTowelvth.setText((CharSequence) map.get(Constants.TWELVTH_COLUMN));

		holder.txtThirteenth.setText((CharSequence) map.get(Constants.THIRTEENTH_COLUMN));

		holder.txtFourteenth.setText((CharSequence) map.get(Constants.FOURTEENTH_COLUMN));

		holder.txtFifteenth.setText((CharSequence) map.get(Constants.FIFTEENTH_COLUMN));

		// for displaying Latitude and Longitude approximated with their values
		holder.txtSeventeenth.setText((CharSequence) map.get(Constants.SEVENTEENTH_COLUMN));
		holder.txtEighteenth.setText((CharSequence) map.get(Constants.EIGHTEENTH_COLUMN));

		// "0" shows an enabled "Not Posted" button and "1" a disabled "Posted" one; any other
		// value leaves the text and enabled state that the recycled view last had.
		String activityPostedStatus = (String) map.get(Constants.SIXTEENTH_COLUMN);
		if (activityPostedStatus.equals("0")) {
			holder.btnActivityPostedStatus.setText("Not Posted");
			holder.btnActivityPostedStatus.setEnabled(true);
		} else if (activityPostedStatus.equals("1")) {
			holder.btnActivityPostedStatus.setText("Posted");
			holder.btnActivityPostedStatus.setEnabled(false);
		}

		// Binding sets a new listener that replaces the old one, so a recycled button always posts
		// the row it currently shows; position and holder are captured as finals.
		holder.btnActivityPostedStatus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activityModel = new ALMainModel();
				// Reads the row again at click time, so edits made to the list after binding are
				// what gets sent.
				map = list.get(position);
				activityModel.setEMPCODE((String) map.get(Constants.FIRST_COLUMN));
				activityModel.setMEANAME((String) map.get(Constants.SECOND_COLUMN));
				activityModel.setNATUREOFACTIVITYPERFORMED((String) map.get(Constants.FIFTH_COLUMN));
				activityModel.setDISTRICTOFACTIVITY((String) map.get(Constants.SIXTH_COLUMN));
				activityModel.setTEHSILOFACTIVITY((String) map.get(Constants.SEVENTH_COLUMN));
				activityModel.setNATUREOFVISIT((String) map.get(Constants.EIGHTTH_COLUMN));
				activityModel.setDATEOFACTIVITYPERFORMED((String) map.get(Constants.NINTH_COLUMN));
				activityModel.setDISTANCECOVEREDFROMRESIDENCE((String) map.get(Constants.TENTH_COLUMN));
				activityModel.setACTIVITYSTATUS((String) map.get(Constants.ELEVENTH_COLUMN));
				activityModel.setSCHOOLCODE((String) map.get(Constants.TWELVTH_COLUMN));
				activityModel.setSCHOOLNAME((String) map.get(Constants.THIRTEENTH_COLUMN));
				activityModel.setACTIVITYDETAILS((String) map.get(Constants.FOURTEENTH_COLUMN));
				activityModel.setREMARKS((String) map.get(Constants.FIFTEENTH_COLUMN));
				// THIRD_COLUMN has no text view in the row, but it is sent as the activity id.
				activityModel.setACTIVITY_ID((String) map.get(Constants.THIRD_COLUMN));
				activityModel.setLATTITUDE((String) map.get(Constants.SEVENTEENTH_COLUMN));
				activityModel.setLONGITUDE((String) map.get(Constants.EIGHTEENTH_COLUMN));
				// Marks the record as posted in the model, matching the "1" that disables the
				// button.
				activityModel.setSTATUS("1");
				// serviseHelper marks this row's button "Posted" once the server accepts it
				mainActivity.btnActivityPostedStatus = holder.btnActivityPostedStatus;
				// The button must be set before this call; a later click on another row overwrites
				// that single field on MainActivity.
				mainActivity.serviseHelper(activityModel, mainActivity, mainActivity);
			}
		});

		return convertView;
	}

	/**
	 * One holder per inflated row view; the fields match layout ids, with txtSeventeenth and
	 * txtEighteenth bound to latOfMEO and longOfMEO.
	 */
	private class ViewHolder {

		TextView txtSrNo;
		TextView txtFirst;
		TextView txtSecond;
		TextView txtFifth;
		TextView txtSixth;
		TextView txtSeventh;
		TextView txtEightth;
		TextView txtNinth;
		TextView txtTenth;
		TextView txtEleventh;
		TextView txtTowelvth;
		TextView txtThirteenth;
		TextView txtFourteenth;
		TextView txtFifteenth;
		TextView txtSeventeenth;
		TextView txtEighteenth;
		Button btnActivityPostedStatus;

	}
}
