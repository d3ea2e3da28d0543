/*
 * Persists single objects with Java serialization in app-private files named by id, using
 * GameActivity's static context, which must be set first; write replaces the file and read returns
 * null when the file is absent or fails to deserialize.
 */
package m6world;

import android.content.Context;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import m6world.fun.swipe.out.GameActivity;

public class FileStore {
	
	public static synchronized void write(String id,Object items){
		try{
			Context ctx = GameActivity.context;
			ObjectOutputStream oos = new ObjectOutputStream(ctx.openFileOutput(id,Context.MODE_PRIVATE));
			oos.writeObject(items);
			oos.close();
		} 
		catch(Exception e){
			System.err.println(e);
		}
	}

	public static Object read(String  id) {
		Object o = null;
		// Both streams are closed even when the file does not deserialize.
		try(FileInputStream in = GameActivity.context.openFileInput(id);
				ObjectInputStream ois = new ObjectInputStream(in)){
			o = ois.readObject();
	    } 
	    catch(Exception e)
	    {
	        System.err.println(e);
	    }
		
		return o;
	}
	
}
