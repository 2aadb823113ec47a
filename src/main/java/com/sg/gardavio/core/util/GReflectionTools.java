/*
 * Wraps libGDX ClassReflection in static helpers that list, read and write fields, list and call
 * methods, and build objects from a class name, plus a shared name-to-object registry. The access
 * helpers catch ReflectionException, print its stack trace and return null or do nothing, so a
 * null result may mean failure. GField and GMethod resolve a field or method once when built and
 * reuse it on each call; if that lookup failed, the stored member stays null.
 */
package com.sg.gardavio.core.util;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Field;
import com.badlogic.gdx.utils.reflect.Method;
import com.badlogic.gdx.utils.reflect.ReflectionException;

public final class GReflectionTools {

	/**
	 * Registry keyed by name: registerInstanceObject adds to it and getInstanceObject reads it,
	 * and nothing here removes or replaces an entry.
	 */
	private static ObjectMap<String, Object> objectTable = new ObjectMap<String, Object>();
	
	/**
	 * 获取已注册在GReflectionTool的类对象名。<br>
	 * (对于需要动态调用一些界面单例的，可以在加载完成后进行注册，方便其它反射工具调用该单例)
	 */
	public static ObjectMap.Keys<String> getRegisterInstanceNames()
	{
		return objectTable.keys();
	}
	
	/**
	 * 注册某个类对象的名称。
	 * @param registerName		对象名称
	 * @param instanceObject	对象实例
	 */
	public static void registerInstanceObject(String registerName,Object instanceObject)
	{
		// A duplicate name keeps the first object and only logs to stderr, so registering again
		// never replaces an instance.
		if(objectTable.containsKey(registerName))
		{
			System.err.println("["+registerName+"] already exist !!!!");
		}else
		{
			objectTable.put(registerName, instanceObject);
		}
	}
	
	/**
	 * 获取已注册的类对象
	 * @param registerName		已注册的对象名
	 * @return					该已注册的类对象
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getInstanceObject(String registerName)
	{
		// Unchecked cast to the caller's inferred T, so a type mismatch fails with
		// ClassCastException where the result is assigned; an unknown name gives null.
		return (T)objectTable.get(registerName);
	}
	/**
	 * 打印该类对象中所有的非继承的变量名。
	 * @param obj	类对象实例
	 * @return		该类对象实例的变量名集合
	 */
	public static String[] getInstanceFieldNames(Object obj)
	{
		// Only fields declared on the runtime class itself are listed, not inherited ones; each
		// entry reads like "count : int".
		Field[] fields = ClassReflection.getDeclaredFields(obj.getClass());
		String[] names = new String[fields.length];
		for (int i = 0; i < fields.length; i++) {
			names[i] = fields[i].getName()+" : "+fields[i].getType().getSimpleName();
			System.out.println(names[i]);
		}
		return names;
	}
	
	public static String[] getInstanceMethodNames(Object obj)
	{
		// getMethods gives public methods including inherited ones, unlike the declared-only field
		// listing above.
		Method[] methods = ClassReflection.getMethods(obj.getClass());
		String[] names = new String[methods.length];
		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < methods.length; i++) {
			
			Class[] types = methods[i].getParameterTypes();
			// Builds a signature such as "void setSize (float , float) ", with " , " between
			// parameter types and a trailing space.
			buff.append(methods[i].getReturnType().getSimpleName()+" ");
			buff.append(methods[i].getName()+" (");
			for (int j = 0; j < types.length; j++) {
				buff.append(types[j].getSimpleName());
				if(j<types.length-1){
					buff.append(" , ");
				}
			}
			buff.append(") ");
			names[i] = buff.toString();
			// Clearing the buffer keeps each signature separate; without it each entry would also
			// hold all earlier ones.
			buff.setLength(0);
			System.out.println(names[i]);			
		}
		return names;
	}
	
	/**
	 * 为类对象中的某个变量赋值。
	 * @param obj			类对象实例
	 * @param fieldName		该类对象的某个变量
	 * @param value			该类对象的某个变量的值
	 */
	public static  <T> void setField(Object obj,String fieldName,T value) 
	{
		Field field;
		try {
			// Only fields declared on the runtime class are found, so an inherited field name
			// fails the lookup and nothing is set, only a stack trace is printed.
			field = ClassReflection.getDeclaredField(obj.getClass(), fieldName);
			// The old accessibility is saved and put back after the write, so private fields can
			// be set without being left accessible.
			boolean accessFlag = field.isAccessible();
			field.setAccessible(true);
			field.set(obj, value);
			field.setAccessible(accessFlag);
		} catch (ReflectionException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 取类对象中的某个变量的值。
	 * @param obj		类对象实例
	 * @param fieldName	对应变量的名称
	 * @return			返回该类对象中对应名的实例变量的值
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getField(Object obj,String fieldName) 
	{
		// Stays null when the lookup or read fails, so null is both a possible field value and the
		// failure result.
		T returnValue = null;
		Field field;
		try {
			field = ClassReflection.getDeclaredField(obj.getClass(), fieldName);
			boolean accessFlag = field.isAccessible();
			field.setAccessible(true);
			returnValue = (T)field.get(obj);
			field.setAccessible(accessFlag);
		} catch (ReflectionException e) {
			e.printStackTrace();
		}
		return returnValue;
	}
	
	/**
	 * 方法的调用。
	 * @param obj			类对象实例
	 * @param methodName	该类对象的某个方法名
	 * @param parameters	对应方法名的参数值 格式：[ parameterType1,parameterValue1,parameterType2,parameterValue2,... ]
	 * @return				对应方法的返回结果
	 */
	@SuppressWarnings("unchecked")
	public static <T> T invokeMethod(Object obj,String methodName,Object... parameters)
	{
		T returnValue = null;
		Method method;
		try {
			// Arguments come as type/value pairs: invokeMethod(o, "move", float.class, 2f,
			// float.class, 3f) has length 4, giving types [float, float] and values [2, 3].
			if(parameters.length%2!=0){
				// Thrown inside the try, so it is caught below and the call just prints a stack
				// trace and returns null.
				throw new ReflectionException("invalid parameters : [ parameterClassType1,parameterValue1,parameterClassType2,parameterValue2,... ]");
			}
			Class[] parameterTypes = null;
			Object[] parameterValues = null;
			if(parameters!=null)
			{
				int len = parameters.length/2;
				parameterTypes = new Class[len];
				parameterValues = new Object[len];
				for (int i = 0; i < len; i++) {
					parameterTypes[i] = (Class<?>)parameters[i*2];
					parameterValues[i] = parameters[i*2+1];
				}
			}
			// The lookup needs exact declared types, so Integer.class will not match an int
			// parameter.
			method = ClassReflection.getMethod(obj.getClass(), methodName, parameterTypes);
			returnValue = (T)method.invoke(obj, parameterValues);	
		} catch (ReflectionException e) {
			e.printStackTrace();
		}
		
		return returnValue;
	}
	
	/**
	 * 创建某个类对应的实例对象。
	 * @param className			类名
	 * @param parameters		该类的构造方法参数 
	 * @return					该类的实例对象
	 */
	@SuppressWarnings("unchecked")
	public static <T> T newInstance(String className,Object... parameters)
	{
		T returnValue = null;
		Class<?> c;
		try {
			// className must be the fully qualified class name.
			c = ClassReflection.forName(className);
			// Constructor types are taken from each argument's runtime class, so primitives arrive
			// boxed: newInstance("a.Foo", 5) looks up Foo(Integer), not Foo(int); arguments must
			// be non-null.
			Class[] parameterTypes = new Class[parameters == null ? 0 : parameters.length];
			for (int i = 0; i < parameterTypes.length; i++) {
				parameterTypes[i] = parameters[i].getClass();
			}
			returnValue = (T) ClassReflection.getConstructor(c, parameterTypes).newInstance(parameters);
		} catch (ReflectionException e) {
			e.printStackTrace();
		}
		return returnValue;
	}
 	
	/**
	 * 获取类对象中String名称的变量的操作类
	 *
	 */
	public static class GField
	{
		/**
		 * Target object and the field resolved once from its runtime class; field stays null if
		 * the constructor's lookup failed.
		 */
		Object instance;
		Field field;
		private GField(Object instance,String fieldName)
		{
			try {
				this.instance = instance;
				field = ClassReflection.getDeclaredField(instance.getClass(), fieldName);
			} catch (ReflectionException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * The constructor is private, so this factory is the way to get a GField; construction
		 * itself never throws ReflectionException.
		 */
		public static GField getField(Object instance,String fieldName)
		{
			return new GField(instance,fieldName);
		}
		
		/**
		 * 设置变量的值。
		 * @param value		为变量设置的值
		 */
	    public <T> void setValue(T value) 
		{
			try{
				// Same save, open and restore of accessibility as setField, without repeating the
				// field lookup on each call.
				boolean accessFlag = field.isAccessible();
				field.setAccessible(true);
				field.set(instance, value);
				field.setAccessible(accessFlag);
			} catch (ReflectionException e) {
				e.printStackTrace();
			}
		}
		
	 	/**
	 	 * Returns null on failure, as getField does.
	 	 */
	 	@SuppressWarnings("unchecked")
	 	/**
		 * 获取变量的值。
		 */
		public <T> T getValue() 
		{
			T returnValue = null;
			try {
				boolean accessFlag = field.isAccessible();
				field.setAccessible(true);
				returnValue = (T)field.get(instance);
				field.setAccessible(accessFlag);
			} catch (ReflectionException e) {
				e.printStackTrace();
			}
			return returnValue;
		}
	}
	
	/**
	 * 获取类对象中String名称的方法的操作类，方便对该方法的调用
	 *
	 */
	public static class GMethod
	{
		/**
		 * Target object and the public method resolved once by name and exact parameter types;
		 * invoke reuses it on each call.
		 */
		Object instance;
		Method method;
		
		private GMethod(Object instance,String methodName,Class<?>... parameterTypes)
		{
			try {
				this.instance = instance;
				method = ClassReflection.getMethod(instance.getClass(), methodName, parameterTypes);
			} catch (ReflectionException e) {
				e.printStackTrace();
			}
		}
		
		public static GMethod getMethod(Object instance,String methodName,Class<?>... parameterTypes)
		{
			return new GMethod(instance,methodName,parameterTypes);
		}
		
		/**
		 * 调用方法。
		 * @param parameterValues	各参数的值
		 * @return					调用该方法后得到的返回结果
		 */
		@SuppressWarnings("unchecked")
	    public <T> T invoke(Object... parameterValues) 
		{
			T returnValue = null;
			try {
				// Values are passed straight through, so their count and types must fit the
				// parameter types given to getMethod.
				returnValue =(T) method.invoke(instance, parameterValues);
			} catch (ReflectionException e) {
				e.printStackTrace();
			}
			return returnValue;
		}
	}
}
