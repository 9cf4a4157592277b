/*
 * Offers actions for one verse chosen by the caller: open its tafsir, move an existing bookmark to
 * it, or save it as a new bookmark. The intent extras read in onCreate are kept in string fields.
 * They are then passed on to ViewTafsirActivity or written into the bookmark table, and each
 * action ends by finishing this activity. Overwriting is enabled only when bookmarkID is
 * non-empty.
 */
package galvovel.e_quran;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import galvovel.e_quran.DataBAse.DataBase;
import galvovel.e_quran.Desin.General;

@SuppressLint("ClickableViewAccessibility")
public class MenuQuranActivity extends Activity implements View.OnClickListener {



	TextView txtShowTafsir;
	TextView txtSaveAye;
	ImageView btnSaveAyeNew;
	EditText editTextSaveAyeNew;
	
	
	String ayeJari = "";
	String ayeCount = "";
	String soreJari = "";
	String nameSore = "";
	String idJari = "";
	String posJari = "";
	String type = "";
	String bookmarkID = "";
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_quran);
        
        // The extras are read without checks. bookmarkID must be present, since the equals call
        // below needs a non-null string; an empty string means there is no bookmark to overwrite.
        Bundle extras = getIntent().getExtras();
        soreJari = extras.getString("soreJari");
        nameSore = extras.getString("NameSore");
        ayeJari = extras.getString("AyeJari");
        ayeCount = extras.getString("AyeCount");
        idJari = extras.getString("idJari");
        posJari = extras.getString("posJari");
        type = extras.getString("type");
        bookmarkID = extras.getString("bookmarkID");
        
        txtShowTafsir = (TextView) findViewById(R.id.txtShowTafsir);
        General.setTypeFace(getBaseContext(), txtShowTafsir,"BZar.ttf");
        txtShowTafsir.setOnClickListener(this);
        txtShowTafsir.setOnTouchListener( new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
            	setColorTextView(txtShowTafsir,event.getAction());
                return false;
            }
        });
        
        txtSaveAye = (TextView) findViewById(R.id.txtSaveAye);
        General.setTypeFace(getBaseContext(), txtSaveAye,"BZar.ttf");
        // Without a bookmark ID there is nothing to overwrite, so the label gets no listeners and
        // is greyed out instead.
        if(!bookmarkID.equals("")){
        txtSaveAye.setOnClickListener(this);
        txtSaveAye.setOnTouchListener( new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
            	setColorTextView(txtSaveAye,event.getAction());
                return false;
            }
        });
        }else{
        	txtSaveAye.setTextColor(Color.GRAY);
        }
        
        
        editTextSaveAyeNew = (EditText) findViewById(R.id.editTextSaveAyeNew);
        General.setTypeFaceEditText(getBaseContext(), editTextSaveAyeNew,"BZar.ttf");
        
        btnSaveAyeNew = (ImageView) findViewById(R.id.btnSaveAyeNew);
        btnSaveAyeNew.setOnClickListener(this);
        
    }
	
	@Override
	public void onClick(View v) {
	    switch (v.getId()){
	        case R.id.txtShowTafsir:
	        	txtShowTafsir_click();
	            break;  
	        case R.id.txtSaveAye:
	        	txtSaveAye_click();
	            break;
	        case R.id.btnSaveAyeNew:
	        	SaveAyeNew_click();
	            break;
	    }
	}
	
	/**
	 * Hands the sura, its name, the verse and its ID to ViewTafsirActivity under that activity's
	 * extra keys, then finishes so the menu does not stay behind it.
	 */
	public void txtShowTafsir_click(){
		Intent in = new Intent(this,ViewTafsirActivity.class);
		in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		in.putExtra("sore", soreJari); 
		in.putExtra("nameSore", nameSore); 
		in.putExtra("aye",ayeJari); 
		in.putExtra("idAye",idJari); 
		startActivity(in);
		finish();
	}
	
	/**
	 * Moves the existing bookmark to this verse by rewriting its pos and quranID; its title and
	 * type are left as they were.
	 */
	public void txtSaveAye_click(){
		DataBase db = new DataBase(this);
		db.open();
		db.executeSql("update bookmark set pos='" + sqlLiteral(posJari) + "' , quranID='" + sqlLiteral(idJari) + "' where id='" + sqlLiteral(bookmarkID) + "'");
		db.close();
		finish();
	}
	
	public void SaveAyeNew_click(){
		String title = editTextSaveAyeNew.getText().toString();
		// An empty title is replaced with a fixed default title; whitespace-only input is kept as
		// typed.
		if(title.equals(""))
			title = "فاقد عنوان";
		// escape quotes so the title cannot break the SQL literal
		title = title.replace("'", "''");
		DataBase db = new DataBase(this);
		db.open();
		// The new row takes its type, position and verse ID from the extras; the id column is not
		// set here.
		db.executeSql("insert into bookmark(title,type,pos,quranID)values('" + title + "','" + sqlLiteral(type) + "','" + sqlLiteral(posJari) + "','" + sqlLiteral(idJari) + "')");
		db.close();
		finish();
	}

	/**
	 * Doubles single quotes for an SQL string literal, for example a'b becomes a''b.
	 * String.valueOf turns a null extra into the text "null" rather than throwing.
	 */
	private static String sqlLiteral(String value) {
		return String.valueOf(value).replace("'", "''");
	}

	
	
	/**
	 * Gives the same press feedback as MenuHezbActivity. DOWN sets the hover background, UP and
	 * CANCEL restore the normal one, and MOVE changes nothing.
	 */
	public void setColorTextView(TextView txtView, int eventAction) {
		switch (eventAction) {
	    case MotionEvent.ACTION_DOWN:
	    	txtView.setBackgroundResource(R.drawable.setting_button_hover);
	    	break;                	              
	    case MotionEvent.ACTION_MOVE:                	                                                
	      break;
	    case MotionEvent.ACTION_UP:                	                    
	    	txtView.setBackgroundResource(R.drawable.setting_button);
	      break;
	    case MotionEvent.ACTION_CANCEL:
	    	txtView.setBackgroundResource(R.drawable.setting_button);
	    	break;
	    }
	}
	
	
	
	 
	    /**
	     * Returning true lets the inflated menu show.
	     */
	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.menu_quran, menu);
	        return true;
	    }

	@Override
    public void onDestroy() {
        super.onDestroy();
        
    }
}
