/*
 * Lists seven help topics as text views; tapping one opens its help page through
 * General.ViewHelpWebView with a setting key and an HTML file name. Each view gets the BZar font
 * from assets, this activity as its click listener, and a touch listener that swaps its background
 * between pressed and normal drawables. The touch listeners return false, so the event is not
 * consumed and the click handler still runs afterwards.
 */
package galvovel.e_quran;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import galvovel.e_quran.Desin.General;

@SuppressLint("ClickableViewAccessibility") public class HelpManageActivity extends Activity implements View.OnClickListener
{
	TextView txtHelp_main_page;
	TextView txtHelp_sore_list;
	TextView txtHelp_quran_by_grid;
	TextView txtHelp_setting_page;
	TextView txtHelp_select_ghari;
	TextView txtHelp_select_tarjome;
	TextView txtHelp_file_explore;

	@Override
	@SuppressLint("ResourceAsColor")
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_manage);

		// The font is loaded once and shared by all seven views.
		Typeface tfItem = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/BZar.ttf");

		txtHelp_main_page = (TextView) findViewById(R.id.txtHelp_main_page);
		txtHelp_main_page.setOnClickListener(this);
		txtHelp_main_page.setTypeface(tfItem);
		txtHelp_main_page.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				setColorTextView(txtHelp_main_page, event.getAction());
				// Returning false leaves the touch unconsumed, so the view's click listener still
				// fires after the background change.
				return false;
			}
		});

		txtHelp_sore_list = (TextView) findViewById(R.id.txtHelp_sore_list);
		txtHelp_sore_list.setOnClickListener(this);
		txtHelp_sore_list.setTypeface(tfItem);
		txtHelp_sore_list.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				setColorTextView(txtHelp_sore_list, event.getAction());
				return false;
			}
		});

		txtHelp_quran_by_grid = (TextView) findViewById(R.id.txtHelp_quran_by_grid);
		txtHelp_quran_by_grid.setOnClickListener(this);
		txtHelp_quran_by_grid.setTypeface(tfItem);
		txtHelp_quran_by_grid.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				setColorTextView(txtHelp_quran_by_grid, event.getAction());
				return false;
			}
		});

		txtHelp_setting_page = (TextView) findViewById(R.id.txtHelp_setting_page);
		txtHelp_setting_page.setOnClickListener(this);
		txtHelp_setting_page.setTypeface(tfItem);
		txtHelp_setting_page.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				setColorTextView(txtHelp_setting_page, event.getAction());
				return false;
			}
		});

		txtHelp_select_ghari = (TextView) findViewById(R.id.txtHelp_select_ghari);
		txtHelp_select_ghari.setOnClickListener(this);
		txtHelp_select_ghari.setTypeface(tfItem);
		txtHelp_select_ghari.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				setColorTextView(txtHelp_select_ghari, event.getAction());
				return false;
			}
		});

		txtHelp_select_tarjome = (TextView) findViewById(R.id.txtHelp_select_tarjome);
		txtHelp_select_tarjome.setOnClickListener(this);
		txtHelp_select_tarjome.setTypeface(tfItem);
		txtHelp_select_tarjome.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				setColorTextView(txtHelp_select_tarjome, event.getAction());
				return false;
			}
		});

		txtHelp_file_explore = (TextView) findViewById(R.id.txtHelp_file_explore);
		txtHelp_file_explore.setOnClickListener(this);
		txtHelp_file_explore.setTypeface(tfItem);
		txtHelp_file_explore.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				setColorTextView(txtHelp_file_explore, event.getAction());
				return false;
			}
		});
	}

	/**
	 * Shows the pressed state: the hover drawable on ACTION_DOWN and the normal drawable on
	 * ACTION_UP or ACTION_CANCEL. Handling the cancel case means an interrupted touch does not
	 * leave the view highlighted. Other actions, such as ACTION_MOVE, leave the background as it
	 * is.
	 */
	public void setColorTextView(TextView txtView, int action)
	{
		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
				txtView.setBackgroundResource(R.drawable.setting_button_hover);
				break;

			case MotionEvent.ACTION_UP:
				txtView.setBackgroundResource(R.drawable.setting_button);
				break;
				
			case MotionEvent.ACTION_CANCEL:
				txtView.setBackgroundResource(R.drawable.setting_button);
				break;
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Returns true without adding any items.
		return true;
	}

	@Override
	public void onClick(View v)
	{
		// Maps each view id to its help key and HTML file. Every call here passes false and
		// "no_change", while the file explorer screen passes true and "change" for its own key.
		switch (v.getId())
		{
			case R.id.txtHelp_main_page:
				General.ViewHelpWebView(HelpManageActivity.this, false, "HelpMainPage", "no_change", "help_main_page.html");
				break;

			case R.id.txtHelp_sore_list:
				General.ViewHelpWebView(HelpManageActivity.this, false, "HelpSoreList", "no_change", "help_sore_list.html");
				break;

			case R.id.txtHelp_quran_by_grid:
				General.ViewHelpWebView(HelpManageActivity.this, false, "HelpPageByGrid", "no_change", "help_page_by_grid.html");
				break;

			case R.id.txtHelp_setting_page:
				General.ViewHelpWebView(HelpManageActivity.this, false, "HelpSetting", "no_change", "help_setting.html");
				break;

			case R.id.txtHelp_select_ghari:
				General.ViewHelpWebView(HelpManageActivity.this, false, "HelpSettingGhari", "no_change", "help_setting_ghari.html");
				break;

			case R.id.txtHelp_select_tarjome:
				General.ViewHelpWebView(HelpManageActivity.this, false, "HelpSettingTarjome", "no_change", "help_setting_tarjome.html");
				break;

			// Uses the same key and file as the file explorer screen, but with the no_change
			// value.
			case R.id.txtHelp_file_explore:
				General.ViewHelpWebView(HelpManageActivity.this, false, "HelpSettingFileExplore", "no_change", "help_file_explore.html");
				break;
		}
	}
}
