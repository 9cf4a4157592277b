/*
 * Shows four tappable labels that switch to a hover background while pressed and back when
 * released or cancelled. Each touch listener returns false, so the touch still reaches any click
 * handling on the label. requestWindowFeature comes before setContentView because Android rejects
 * window features requested after content is set.
 */
package galvovel.e_quran;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

@SuppressLint("ClickableViewAccessibility")
public class MenuHezbActivity extends Activity {



	TextView txtHezb1;
	TextView txtHezb2;
	TextView txtHezb3;
	TextView txtHezb4;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_hezb);
        
        txtHezb1 = (TextView) findViewById(R.id.txtHezb1);
        txtHezb1.setOnTouchListener( new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
            	setColorTextView(txtHezb1,event.getAction());
                return false;
            }
        });
        
        
        txtHezb2 = (TextView) findViewById(R.id.txtHezb2);
        txtHezb2.setOnTouchListener( new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
            	setColorTextView(txtHezb2,event.getAction());
                return false;
            }
        });
        
        txtHezb3 = (TextView) findViewById(R.id.txtHezb3);
        txtHezb3.setOnTouchListener( new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
            	setColorTextView(txtHezb3,event.getAction());
                return false;
            }
        });
        
        txtHezb4 = (TextView) findViewById(R.id.txtHezb4);
        txtHezb4.setOnTouchListener( new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
            	setColorTextView(txtHezb4,event.getAction());
                return false;
            }
        });
        
    }
	
	/**
	 * Has no cases, so any view passed here does nothing.
	 */
	public void onClick(View v) {
	    switch (v.getId()){
	    }
	}

	
	/**
	 * Only finishes the activity.
	 */
	public void txtSaveAye_click(int HezbNumber){
		finish();
	}
	

	
	/**
	 * Maps touch phases to backgrounds. DOWN shows the hover drawable, UP and CANCEL restore the
	 * normal one, and MOVE or any other action leaves the current one. CANCEL is handled so that a
	 * gesture taken over by a parent view does not leave the label stuck in hover.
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
	     * Inflates the same menu_quran resource that MenuQuranActivity uses; returning true lets
	     * the menu show.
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
