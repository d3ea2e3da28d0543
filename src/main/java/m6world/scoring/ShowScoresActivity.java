/*
 * Applies the asset font to two mode buttons and a title. Tapping a button stores the chosen mode
 * and clears the last score, then opens CopyOfGameOverActivity and closes this screen.
 */
package m6world.scoring;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import m6world.MyStore;
import m6world.fun.swipe.out.R;

/**
 * Lets the user choose which mode's score board CopyOfGameOverActivity shows.
 */
public class ShowScoresActivity extends Activity {
	MyStore store;
	Button btimed;
	Button bmoves;
	Intent intent;
	Object lock=new Object();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showscores);
		store=new MyStore(getApplicationContext());

		btimed=(Button)findViewById(R.id.btimed);
		Typeface font = Typeface.createFromAsset(getAssets(), "font/AltamonteNF.ttf");
		btimed.setTypeface(font);
		
		bmoves=(Button)findViewById(R.id.bmoves);
		font = Typeface.createFromAsset(getAssets(), "font/AltamonteNF.ttf");
		bmoves.setTypeface(font);
		
		TextView tv=(TextView)findViewById(R.id.tvShowScores);
		font = Typeface.createFromAsset(getAssets(), "font/AltamonteNF.ttf");
		tv.setTypeface(font);
				
	}
	
	public void showScores(View v){
		
		// The intent field works as a once-only flag: after the first tap it stays set, so a
		// second tap made before finish() completes does nothing.
		if(intent==null){
			
			// Any other view leaves the stored mode as it was.
			switch (v.getId())
			{
				case R.id.btimed:store.setMode(0);
				break;
				case R.id.bmoves:store.setMode(1);
				break;
				default:break;
			}
			store.setLastScore(-1.0);//set the last score negative so that it's not shown
			
			intent=new Intent(this,CopyOfGameOverActivity.class);
			startActivityForResult(intent, 0);
			finish();
		}		
	}
	
}
