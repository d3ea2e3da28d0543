/*
 * Inflates the score board layout, titles it by the stored mode and binds a ScoreBoardAdapter to
 * its list. Each update reloads the stored scores and passes the score to highlight, cast to int,
 * to the adapter.
 */
package m6world.scoring;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import m6world.MyStore;
import m6world.fun.swipe.out.R;

public class ScoreView {
	public TextView tvYouScored;
	Activity main;
	ScoreBoardAdapter sbAdapter;
	MyStore store;
	ScoreBoardAdapter adp;
	View view;
	public ScoreView(Activity main){
		this.main=main;
		store=new MyStore(main.getApplicationContext());
		view=main.getLayoutInflater().inflate(R.layout.score_view,null );
		ListView lvScoreBox= (ListView)view.findViewById(R.id.lvScoreBox);
		TextView tvTitle= (TextView)view.findViewById(R.id.tvTitle);
		int mode=store.getMode();
		// Mode 0 is titled Timed, and every other value is titled Moves.
		String modeText=(mode==0?" ( Timed )":" ( Moves )");
		tvTitle.setText(modeText+" scores");
		adp=new ScoreBoardAdapter(main, lvScoreBox, store.getScores(main));
		lvScoreBox.setAdapter(adp);
		update(store.getLastScore());
	}
	public View getView()
	{
		return view;
	}
	public void update()
	{
		update(store.getLastScore());
	}
	public void update(double score)
	{
		List<Double> scores=store.getScores(main.getApplicationContext());
		// The cast truncates, so a score of 42.9 highlights a row showing 42.
		adp.update(scores,(int)score);
	}
}
