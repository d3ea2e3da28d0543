/*
 * Shows a pause menu over the game with restart, resume and exit buttons. Each button finishes the
 * screen with RESULT_OK and an int extra named result: 0 for restart, 1 for resume, 2 for exit. In
 * a wifi game, read from GameActivity's static flag, the restart button is hidden. A receiver
 * registered in onCreate and removed in onDestroy closes the menu when the finish broadcast for
 * this class arrives.
 */
package m6world.fun.swipe.out;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import m6world.MyStore;

public class PauseActivity extends Activity {
	Button brestart,bresume,bexit;	
	MyStore store;
	BroadcastReceiver rcv;
	boolean iswifigame;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			store=new MyStore(getApplicationContext());
			setContentView(R.layout.activity_pause);
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			brestart=(Button) findViewById(R.id.brestart);
			brestart.setTypeface(Typeface.createFromAsset(getAssets(), "font/" + "AltamonteNF.ttf"));
			bresume=(Button) findViewById(R.id.bresume);
			bresume.setTypeface(Typeface.createFromAsset(getAssets(), "font/" + "AltamonteNF.ttf"));
			bexit=(Button) findViewById(R.id.bexit);
			bexit.setTypeface(Typeface.createFromAsset(getAssets(), "font/" + "AltamonteNF.ttf"));
		}
		catch(Exception e){e.printStackTrace();}		
		// The check has its own try, so a null button from a failed setup above is skipped without
		// stopping onCreate.
		try{
			if(GameActivity.iswifigame) {
				brestart.setVisibility(View.GONE);}
		}
		catch(Exception e){}

        // closes this screen when the game broadcasts its finish action
        rcv = new BroadcastReceiver(){
            @Override
            public void onReceive(Context c, Intent i) {
                finish();	
            }
        };
		// Listens for the action formed from the literal finish followed by this class's canonical
		// name, m6world.fun.swipe.out.PauseActivity.
		registerReceiver(rcv, new IntentFilter("finish" + PauseActivity.class.getCanonicalName()));
	}

	
	void toast(String msg){
		Toast.makeText(getBaseContext(),msg, Toast.LENGTH_SHORT).show();
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Pairs with the registration in onCreate; unregistering a receiver that was never
		// registered throws, so both calls must stay together.
		unregisterReceiver(rcv);
	}
	public void restart(View v){
		final int res_restart=0;
        Bundle b = new Bundle();
        b.putInt("result", res_restart);
        Intent i = new Intent();
        i.putExtras(b);
        // Leaving with the back key instead of these buttons gives the default RESULT_CANCELED
        // with no result extra.
        setResult(RESULT_OK,i);
        finish();
	}
	public void resume(View v){
		final int res_resume=1;
        Bundle b = new Bundle();
        b.putInt("result", res_resume);
        Intent i = new Intent();
        i.putExtras(b);
        setResult(RESULT_OK,i);
        finish();
	}
	public void exit(View v){
		final int res_exit=2;
        Bundle b = new Bundle();
        b.putInt("result", res_exit);
        Intent i = new Intent();
        i.putExtras(b);
        setResult(RESULT_OK,i);
        finish();
	}
	
}
