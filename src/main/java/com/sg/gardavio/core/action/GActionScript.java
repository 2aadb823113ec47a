/*
 * Loads a JSON action script whose "event" array holds events with eventID, name, info and script
 * fields, and builds scene2d actions from them. initData substitutes each event's info values into
 * its script lines and stores the result by eventID; getAction then walks the stored lines with
 * parseOrder, which turns loop/endLoop, { or sync ... } and sync/endSync blocks into repeat,
 * sequence and parallel actions and hands every other line to GActionList.parseAction. Nesting is
 * tracked by the static cursor curLine, which parseOrder resets only on its outermost call.
 */
package com.sg.gardavio.core.action;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.sg.gardavio.core.util.GRes;
import com.sg.gardavio.core.util.GTools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 动作的剧本解析
 */
public class GActionScript {

	/**
	 * 具体的动作控制表
	 */
	private ObjectMap<String, ActionScript> actionTable;
	
	/**
	 * Index of the next script line to read; it is static, so every instance and every parse share
	 * it, and nested parseOrder calls advance it for their callers.
	 */
	private static int curLine = 0;// 当前字符指向的下一行
	

	public GActionScript(FileHandle path){
		actionTable = new ObjectMap<String, ActionScript>();
		loadFromJson(path);
	}
	
	/**
	 * 构造函数
	 * 
	 * @param actionScriptFile 动作脚本文件名（不包括路径）
	 */
	public GActionScript(String actionScriptFile) {
		actionTable = new ObjectMap<String, ActionScript>();
		
		// Only the file name is given; GRes.getActionPath supplies the directory.
		String path = GRes.getActionPath(actionScriptFile);
		loadFromJson(path);
	}
	
	public int getSize(){
		return actionTable.size;
	}
	
	private void loadFromJson(FileHandle path){
		String data = GRes.readTextFile(path);
		initData(data);
	}
	
	/*Json 表解析部分*/
	private void loadFromJson(String path){
		String data = GRes.readTextFile(path);
		initData(data);
	}
	
	private void initData(String data){
		
		JsonReader jr = new JsonReader();
		JsonValue jv = jr.parse(data);
		JsonValue arr = jv.get("event");	// 每个动作事件
		for(int i = 0;i < arr.size;i++){	
			JsonValue mJson = arr.get(i);
			Array<String> attrib = new Array<String>();		// 属性 , [<EventID><name><info>]
			
			String id = mJson.getString("eventID");
			String name = mJson.getString("name");
			String info = mJson.getString("info");			// 参数值
			attrib.add(id);
			attrib.add(name);
			attrib.add(info);
			
			// 对应的脚本，将每个出现在脚本中的参数转换为对应的值
			JsonValue orders = mJson.get("script");
			String[] order = GTools.jsonValueToStringArray(orders);
			
			// info is a comma list of name=value pairs, e.g. "speed=2,x=100"; when it splits to
			// null, the script lines are stored without substitution.
			String[] varVales = GTools.splitString(info, ",");
			
			if(varVales != null){	// 脚本中有参数需要替换的
				for(int j = 0;j < order.length;j++){
					String[] line = spliteOrder(order[j]);	// 将指令名与参数分离，然后在line[1]中查找变属性并替换
					if(line.length < 2)		// 不需要替换参数
						continue;
					
					// 开始替换，每项为 "名=值"
					for(int k = 0;k < varVales.length;k++){
						String[] pair = GTools.splitString(varVales[k], "=");
						// Whole-word replacement: the lookarounds stop a name x from matching
						// inside max, and quoting makes regex characters in names and values
						// literal; e.g. with x=100 and speed=2, "x,0,speed,5" becomes "100,0,2,5".
						line[1] = line[1].replaceAll("(?<!\\w)" + Pattern.quote(pair[0]) + "(?!\\w)", Matcher.quoteReplacement(pair[1]));
					}
					
					// The leading ". " is needed because spliteOrder always drops the first
					// character and trims before splitting on spaces.
					order[j] = ". " + line[0] + ' ' + line[1];
				}
			}
			
			String[] arrstr = attrib.toArray(String.class);
			ActionScript cas = new ActionScript(arrstr , order);
			// A repeated eventID replaces the earlier entry, since ObjectMap.put overwrites.
			actionTable.put(id, cas);
		}	
	}
	
	/**
	 * 通过动作的键名，返回一个动作列表
	 * 
	 * @param key 动作事件的ID
	 */
	public Action getAction(String key) {
		ActionScript cas = actionTable.get(key);
		if(cas == null)
			return null;
		
		// A missing key yields null; MIN_VALUE marks the outermost parse, so curLine restarts at
		// 0.
		return parseOrder(cas.orders, Integer.MIN_VALUE);
	}
	
	
	public static Action getAction(String[] orders) {
		if(orders == null)
			return null;
		
		return parseOrder(orders, Integer.MIN_VALUE);
	}
	
	
	public static String[] spliteOrder(String order){
		// The first character, such as the "." written by initData, is dropped, then the rest is
		// trimmed and split on spaces; e.g. ". moveTo 100,200,0.5,5" gives ["moveTo",
		// "100,200,0.5,5"].
		return GTools.splitString(order.substring(1, order.length()).trim(), " ");
	}
	
	
	/**
	 * 递归实现 动作列表的执行
	 * 
	 * @param orders 对应动作的脚本，字符串数组
	 * @param loopCount 循环次数，用于递归。初始值为 Integer.MIN_VALUE
	 */
	private static Action parseOrder(String[] orders, int loopCount) {
		if (loopCount == Integer.MIN_VALUE){
			curLine = 0;
		}
		
		Array<Action> actions = new Array<Action>();
		
		while(curLine < orders.length) {
			String line = orders[curLine];
			String[] order = spliteOrder(line);
			
			//1 循环指令
			if(order[0].equals("loop")) {
				// 得到当前需要循环的次数
				curLine += 1;	// 指向下一行
				// A bare loop repeats once, "loop 3" three times, and "loop true" gives -1, which
				// Actions.repeat treats as forever; "loop false" keeps 1.
				int count = 1;	// 默认循环一次
				
				try{
					if(order.length > 1)
						count = Integer.parseInt(order[1]);
				}catch(NumberFormatException e){
					if(Boolean.parseBoolean(order[1]))
						count = -1;		// 循环次数为-1，则无限循环
				}
				
				// The nested call consumes lines up to its endLoop and returns a repeat action
				// built with count as its loopCount.
				actions.add(parseOrder(orders, count));
			}//2 同步指令
			else if(order[0].equals("{") || order[0].equals("sync")){
				curLine++;
				// Both openers nest with loopCount 0, and the block's closing token decides the
				// result: } gives a sequence, endSync a parallel.
				actions.add(parseOrder(orders, 0));		//除非动作列表返回,否则重新解析动作列表
			}//3 循环动作列表完毕
			else if(order[0].equals("endLoop")) {
				curLine += 1;
				Action[] buff = actions.toArray(Action.class);
				// loopCount here is the count the caller's loop line passed in.
				return Actions.repeat(loopCount, Actions.sequence(buff));	// 返回，执行当前动作
			}//4 动作列表完毕
			else if (order[0].equals("}")){
				curLine++;
				Action[] buff = actions.toArray(Action.class);
				return Actions.sequence(buff);
			}//5 同步完毕
			else if(order[0].equals("endSync")){
				curLine += 1;
				
				Action[] buff = actions.toArray(Action.class);
				return Actions.parallel(buff);
			}//6 普通的动作行
			else{
				curLine++;
				// 单个动作，统一解析
				Action a = GActionList.parseAction(order);
				if (a != null) {
					actions.add(a);
				}
			}
		}
	
		// Running out of lines without a closing token returns what was gathered as a sequence,
		// which is how the outermost call normally ends.
		Action[] buff = actions.toArray(Action.class);
		// 将解析完的动作放到动作列表中
		return Actions.sequence(buff);
	}
	
	/**
	 * Holds one event's attributes, [eventID, name, info], and its substituted script lines;
	 * getAction reads only the lines.
	 */
	class ActionScript{
		/**
		 * 当前动作的属性值
		 */
		String[] attribs;
		
		/**
		 * 对应动作脚本
		 */
		String[] orders;
		
		public ActionScript(String[] attribs , String[] orders){
			this.attribs = attribs;
			this.orders = orders;
		}
	}

}
