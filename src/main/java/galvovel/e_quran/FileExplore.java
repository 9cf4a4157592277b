/*
 * Lets the user browse folders, starting from MainActivity.data_path or from the root "/" when
 * that is empty, and pick one as the location for the app's data files. loadFileList fills DirList
 * with the visible subfolders of path, and isExsitPath puts a parent-folder entry in front of
 * them. setAdapter then rebuilds the list from DirList, so after every change of path the two run
 * in that order. Confirming first checks that a folder can be created inside the choice, then
 * saves the choice in the setting table and finishes.
 */
package galvovel.e_quran;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import galvovel.e_quran.DataBAse.DataBase;
import galvovel.e_quran.Desin.General;

import java.io.File;
import java.io.FilenameFilter;

@SuppressLint("InflateParams") public class FileExplore extends Activity
{
	private static final String TAG = "F_PATH";
	private String chosenFile;
	/**
	 * Names shown in the list. Adapter position i is DirList[i], and index 0 is the parent-folder
	 * entry when one was added.
	 */
	String[] DirList;
	String [] DirListImage;

	/**
	 * Folder currently shown; it is replaced on each navigation and read when the choice is
	 * confirmed.
	 */
	private File path;

	ListView listDire;
	Button btnConfirm;
	Button btnCancel;
	TextView txtPath;
	ArrayAdapter<String> adapter;
	String LastDir = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_explore);
		
		// Starts at the filesystem root unless a data path is already stored.
		String mainPath = "/";
		if(!MainActivity.data_path.equals(""))
		{
			try
			{
				mainPath=""+MainActivity.data_path;
			}
			catch(Exception error)
			{
				mainPath=""+Environment.getRootDirectory();
			}
		}
		path = new File(mainPath);
		
		setTitle("انتخاب مسیر فایل ها");
		
		txtPath = (TextView) findViewById(R.id.txtPath);

		btnConfirm = (Button) findViewById(R.id.btnConfirm);
		btnConfirm.getLayoutParams().width = (int) General.DpToPxByInch(FileExplore.this, 275);
		btnConfirm.getLayoutParams().height = (int) General.DpToPxByInch(FileExplore.this, 120);
		
		btnConfirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				try
				{
					// Checks that the folder can be written to by creating a temp_itb subfolder.
					// If it still doesn't exist afterwards, an error dialog opens and nothing is
					// saved.
					String TempPath = path.getAbsolutePath() + "/temp_itb";
					File dir = new File(TempPath);

					dir.mkdirs();
					if (!dir.exists())
					{
						Intent intent = new Intent(getBaseContext(), MsgConfirmActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("ConfirmText", "خطا در انتخاب مسیر فایل ها. شما نمی توانید این مسیر را انتخاب نمایید");
						intent.putExtra("ConfirmBtnAccept", "0");
						intent.putExtra("ConfirmBtnCancel", "1");
						startActivityForResult(intent, 1);
					} 
					else
					{
						// The test folder is removed again before the choice is stored.
						dir.delete();
						DataBase db = new DataBase(getBaseContext());
						db.open();

						String selectedPath = path.getAbsolutePath() + "/";
						// Appends General.DefaultFolder and a slash unless the path already
						// contains it, so /sdcard becomes /sdcard/ followed by that folder name
						// and a slash.
						if (!selectedPath.contains(General.DefaultFolder))
						{
							selectedPath += General.DefaultFolder + "/";
						}

						// Single quotes are doubled so the path stays one SQL string literal.
						db.executeSql("update setting set value='" + selectedPath.replace("'", "''") + "' where key='LocationFile'");
						db.close();
						MainActivity.setDataFilesPath();
						finish();
					}
				}
				catch (Exception ex)
				{
					// the choice could not be saved, so the user is told and can choose again
					Toast.makeText(getBaseContext(), "خطا در انتخاب مسیر فایل ها", Toast.LENGTH_LONG).show();
				}
			}
		});

		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.getLayoutParams().width = (int) General.DpToPxByInch(FileExplore.this, 275);
		btnCancel.getLayoutParams().height = (int) General.DpToPxByInch(FileExplore.this, 120);

		btnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		});

		listDire = (ListView) findViewById(R.id.listDir);

		loadFileList();
		setAdapter();

		listDire.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3)
			{
				try
				{
					// The position indexes DirList directly because the current adapter was built
					// from this same array.
					chosenFile = DirList[position];
					File sel = new File(path + "/" + chosenFile);
					// A real subfolder: move into it and rebuild the list.
					if (sel.isDirectory())
					{
						DirList = null;
						path = new File("" + sel);
						loadFileList();
						setAdapter();
					}
					// the "parent folder" entry: move one level up
					else if (chosenFile.equalsIgnoreCase(" پوشه قبلی ") && (!sel.exists()))
					{
						// Going up drops the last path part. For /storage/emulated the parts are
						// "", storage and emulated, which gives //storage; File reads that as
						// /storage.
						String[] tempAllPath = path.getAbsolutePath().split("/");

						String pathTemp = "";
						for (int i = 0; i < tempAllPath.length - 1; i++)
						{
							pathTemp += "/" + tempAllPath[i];
						}

						File temp = new File(pathTemp);
						// Moves only if that parent exists, which is not the case at the root.
						if (temp.exists())
						{
							path = new File(pathTemp);
							DirList = null;
							loadFileList();
							setAdapter();
						}
					}
				}
				catch (Exception ex)
				{
				}
			}
		});

		General.ViewHelpWebView(FileExplore.this, true, "HelpSettingFileExplore", "change", "help_file_explore.html");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}

	private void loadFileList()
	{
		try
		{
			// Creates the folder if it is missing. A SecurityException ends the method and leaves
			// DirList unchanged.
			path.mkdirs();
		}
		catch (SecurityException e)
		{
			Log.e(TAG, "unable to write on the sd card ");
			return;
		}

		try
		{
			if (path.exists())
			{
				FilenameFilter filter = new FilenameFilter()
				{
					@Override
					public boolean accept(File dir, String filename)
					{
						File sel = new File(dir, filename);
						// Keeps only directories that are not hidden, so files never appear in the
						// list.
						return (sel.isDirectory() && !sel.isHidden());
					}
				};
				
				String[] fList = path.list(filter);
				// list returns null when path cannot be read as a folder.
				if (fList != null)
				{
					DirList = new String[fList.length];
					for (int i = 0; i < fList.length; i++)
					{
						DirList[i] = new String(fList[i]);
					}
					isExsitPath();
				} 
				else
				{
					// the path could not be listed; offer only the parent folder entry
					DirList = new String[] { " پوشه قبلی " };
				}
			} 
			else
			{
				// DirList stays as it was, which is null after a navigation because the click
				// handler clears it first.
				Log.e(TAG, "path does not exist");
			}
		}
		catch (Exception ex)
		{
		}
	}

	public void setAdapter()
	{
		try
		{
			txtPath.setText(path.toString());

			final LayoutInflater layoutInflater = LayoutInflater.from(getBaseContext());

			// The adapter holds this DirList array, so a new adapter is built each time DirList is
			// replaced.
			adapter = new ArrayAdapter<String>(FileExplore.this, R.layout.list_row_layout_file_explore, R.id.txt1, DirList)
			{
				@Override
				public View getView(int position, View convertView, ViewGroup parent)
				{
					final ViewHolder holder;

					// Rows are inflated once and then reused; the ViewHolder saves looking up the
					// image and text views again.
					if (convertView == null)
					{
						convertView = layoutInflater.inflate(R.layout.list_row_layout_file_explore, null);

						holder = new ViewHolder();
						holder.img = (ImageView) convertView.findViewById(R.id.imgFolderImage);
						holder.txt = (TextView) convertView.findViewById(R.id.txt1);

						convertView.setTag(holder);
					}
					else
					{
						holder = (ViewHolder) convertView.getTag();
					}

					// setting image and text in list view
					if (DirList != null)
					{
						// The parent-folder label gets the back icon and every other row gets the
						// folder icon; both are looked up by drawable name.
						if (DirList[position].equals(" پوشه قبلی "))
						{
							int resID = getResources().getIdentifier("ic_action_back_black", "drawable", getPackageName());
							holder.img.setImageResource(resID);
						}
						else
						{
							int resID = getResources().getIdentifier("ic_action_collection_black", "drawable", getPackageName());
							holder.img.setImageResource(resID);
						}
						
						holder.txt.setText(DirList[position]);
					}

					return convertView;
				}
			};

			listDire.setAdapter(adapter);
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * Child views of one list row, stored as that row's tag.
	 */
	static class ViewHolder
	{
		ImageView img;
		TextView txt;
	}

	/**
	 * Puts the parent-folder entry in front of DirList when the parent of path exists. For / the
	 * rebuilt parent is an empty string, which never exists, so the root gets no such entry.
	 * DirList must already be filled.
	 */
	public void isExsitPath()
	{
		try
		{
			// split the current path into its parts
			String[] tempAllPath = path.getAbsolutePath().split("/");

			// rebuild the path without its last part
			String pathTemp = "";
			for (int i = 0; i < tempAllPath.length - 1; i++)
			{
				pathTemp += "/" + tempAllPath[i];
			}

			File temp = new File(pathTemp);
			if (temp.exists())
			{
				// Shifts every name one place to the right so that index 0 is free for the parent
				// entry.
				String[] dirListWithParent = new String[DirList.length + 1];
				for (int i = 0; i < DirList.length; i++)
				{
					dirListWithParent[i + 1] = DirList[i];
				}
				dirListWithParent[0] = " پوشه قبلی ";
				DirList = dirListWithParent;
			}
		}
		catch (Exception ex)
		{
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
}
