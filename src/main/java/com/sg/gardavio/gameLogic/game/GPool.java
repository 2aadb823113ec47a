/*
 * Keeps one object pool per class in a static map and adds bookkeeping on top of the libGDX Pool.
 * get looks a pool up by class, or by a FlyerType's class and pool size, and builds one on first
 * request, pre-filled with half its maximum. When autoFree is on, obtain and newObject record each
 * handed-out object in objectList, and free removes it again, so freeAll can return every
 * outstanding object at once. obtain also tracks freeMin, the lowest idle count seen, which
 * saveAllFreeMin writes to a local text file.
 */
package com.sg.gardavio.gameLogic.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.sg.gardavio.gameLogic.flyer.base.FlyerType;

import java.lang.reflect.Constructor;

public class GPool<T> extends Pool<T>{
	/**
	 * When false, objectList stays empty and freeAll has nothing to return for this pool.
	 */
	private boolean autoFree=true;
	private int freeMin=0;
	Array objectList=new Array();
	private final Class<T> type;
	/**
	 * Shared by every GPool; the constructor also registers itself here, so the put in get repeats
	 * the same entry.
	 */
	private static final ObjectMap<Class, GPool> typePools = new ObjectMap();
	public static <T> GPool<T> get(FlyerType flyer) {return (GPool)get(flyer.getClassType(),flyer.getPoolMaxSize(),false);}
	public static <T> GPool<T> get(FlyerType flyer,boolean autoFree) {return (GPool)get(flyer.getClassType(),flyer.getPoolMaxSize(),autoFree);}
	/** Returns a pool for the specified type, creating it if necessary. Note the max size may only be set the first time this method is
	 * called for a specific type. */
	public static <T> GPool<T> get (Class type, int max) {return (GPool)get(type,max,false);}
	/**
	 * autoFree, like max, only takes effect on the call that creates the pool; later calls return
	 * the existing pool unchanged.
	 */
	public static <T> GPool<T> get (Class type, int max,boolean autoFree) {
		GPool pool = typePools.get(type);
		if (pool == null) {
			System.err.println("Get GPool Is Null _______  " +type.getName());
			pool = new GPool(type, max,autoFree);
			typePools.put(type, pool);
		}

		return pool;
	}
	public T obtain () {
		int free = getFree();
		// freeMin starts at max and only falls, e.g. max 20 with 3 idle objects at some obtain
		// leaves 3 on record.
		freeMin=Math.min(free, freeMin);
		final T object = super.obtain();
		// With nothing idle, super.obtain builds the object through newObject, which already
		// listed it, so only popped objects are listed here.
		if (free > 0) addToList(object);
		return object;
	}
	/**
	 * Overwrites the file with a header, then appends one "class name  ___  freeMin / max" line
	 * per pool; findKey by identity recovers the class each pool is stored under.
	 */
	public static void saveAllFreeMin(){
		FileHandle file=Gdx.files.local("GPoolInfo.txt");
		ObjectMap.Values<GPool> values=typePools.values();
		file.writeString("\r\n_________GPool__________\r\n\r\n", false);
		for(GPool pool:values){
			String key=typePools.findKey(pool,true).getName();
			key+="  ___  "+pool.freeMin+" / "+pool.max;
			file.writeString(key+"\r\n",true);
		}
	}
	public static void freeAll(){
		ObjectMap.Values<GPool> values=typePools.values();
		for(GPool pool:values){
			Array list=pool.objectList;
			int size=list.size;
			// Walks backwards because free removes each object from this same list.
			for(int i=size-1;i>=0;i--){
				pool.free(list.get(i));
			}
		}
	}
	@Override
	public void free (T object) {
		if(object instanceof Actor){
			Actor oact=((Actor) object);
			// Clearing actions and listeners keeps a reused actor from carrying its previous
			// behaviour.
			oact.clearActions();
			oact.clearListeners();
		}
		super.free(object);
		objectList.removeValue(object, true);
	}
	private GPool(Class type,int max,boolean autoFree) {
		super(max, max);
		this.freeMin=max;
		// type must be set before the pre-fill loop, which creates objects through newObject.
		this.type=type;
		this.autoFree=autoFree;
		typePools.put(type, this);
		int half=max/2;
		// Pre-fills half the maximum, e.g. max 9 gives 4 idle objects; passing each through free
		// also drops it from objectList, where newObject put it.
		for(int i=0;i<half;i++){
			free(newObject());
		}
	}
	private GPool(FlyerType flyer,boolean autoFree) {
		this(flyer.getClassType(),flyer.getPoolMaxSize(),autoFree);
	}
	private void addToList(T obj) {
		if(autoFree)
			objectList.add(obj);
	}
	
	protected T newObject () {
		T obj = null;
		try {
			// Class.newInstance first; on failure the public no-arg constructor is tried, then the
			// declared one made accessible.
			obj=type.newInstance();
			addToList(obj);
		} catch (Exception ex) {
			Constructor<T> constructor;
			try {
				constructor = type.getConstructor();
			} catch (Exception e) {
				try {
					constructor = type.getDeclaredConstructor();
					constructor.setAccessible(true);
				} catch (NoSuchMethodException e2) {
					throw new RuntimeException("Class cannot be created (missing no-arg constructor): " + type.getName());
				}
			}
			try {
				obj=constructor.newInstance();
				addToList(obj);
			} catch (Exception e) {
				throw new GdxRuntimeException("Unable to create new instance: " + type.getName(), ex);
			}
		}
		return obj;
	}
}
