package m6world.scoring;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import m6world.fun.swipe.out.R;

/**
 * Ranked score list that highlights and scrolls to the first row equal to the last score.
 */
public class ScoreBoardAdapter extends BaseAdapter {
	
	public ScoreBoardAdapter(Activity activity,ListView lv,List<Double> scores) {
		super();
		this.activity=activity;
		this.scores=scores;
		this.lv=lv;
	}

	Activity activity;

	private List<Double> scores;
	
	/**
	 * -1 means no row is selected.
	 */
	private int selectedPos = -1;	// init value for not-selected
    
	ListView lv;
	
    public void setSelectedPosition(int pos){
        selectedPos = pos;
        // inform the view of this change
        notifyDataSetChanged();
    }

    public int getSelectedPosition(){
        return selectedPos;
    }
	
    public int lastscore;
    
    public void update(List<Double> data,int lastscore)
    {
    	scores=data;
    	this.lastscore=lastscore;
    	// Resetting last lets the list scroll to the highlighted row of the new data.
    	last=0;
    	notifyDataSetChanged();
    }
    
	@Override
	public int getCount() {
		return scores.size();
	}

	@Override
	public Object getItem(int index) {
		return scores.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	int last;	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call; convertView is not reused.
		View v = activity.getLayoutInflater().inflate(R.layout.score_item,null);
		
		if (!scores.isEmpty()) {		
			
			double d=scores.get(position);
			// Scores are truncated to int before matching lastscore; 49.9 shows and matches as 49.
			int score =(int)d;
			
			TextView tvRank = (TextView) v.findViewById(R.id.tvRank);
			TextView tvScore = (TextView) v.findViewById(R.id.tvScore);
			
			tvRank.setText(String.valueOf(position+1)+": ");
			tvScore.setText(""+score);
			
			// Only the first row equal to the last score is highlighted, in whatever order rows are
			// drawn; with scores 50, 50 and lastscore 50, only rank 1 is.
			boolean islast=score==lastscore;
			for(int i=0;i<position && islast;i++)
				islast=scores.get(i).intValue()!=lastscore;
			v.setBackgroundResource(islast ? R.drawable.style_bgitems : R.drawable.style_bgitem);
			
			if(islast)
			{
				// Scrolls the highlighted row to the top over 2000 ms, once after each update, so
				// rows drawn again while the user scrolls don't pull the list back.
				if(last==0) {
					last++;
					lv.setSmoothScrollbarEnabled(true);
					lv.smoothScrollToPositionFromTop(position,0,2000);
				}
			
				v.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.repeat));
			
			}
		}
		return v;
	}
}
