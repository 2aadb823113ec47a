/*
 * Builds an encrypted, signed config request and turns the server's JSON reply into a
 * ConfigResult. buildRequestParams gathers the app key, the stored pay orders and a timestamp,
 * signs them, and encrypts the signed string. It returns only the k and d fields, and getConfigUrl
 * supplies the endpoint. parseResponse hands the reply to parseConfig, which reads error_code and,
 * only when it is 0, lets parseSpList fill the result's maps and colon-joined code strings.
 * PriorityComparator orders each type bucket by its numeric priority.
 */
package com.qihoo.gamecenter.sdk.pay.config;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.OperatorType;
import com.qihoo.gamecenter.sdk.common.security.RequestSigner;
import com.qihoo.gamecenter.sdk.common.task.BaseRequestTask;
import com.qihoo.gamecenter.sdk.common.utils.CryptoUtils;
import com.qihoo.gamecenter.sdk.common.utils.DensityUtils;
import com.qihoo.gamecenter.sdk.pay.util.PayLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigSyncTask extends BaseRequestTask
{
  public ConfigSyncTask(Context context, BaseRequestTask.Callback callback)
  {
    super(context, callback, true);
  }

  /**
   * Copies the array into a list and sorts it ascending by the integer value of "priority".
   * Collections.sort is stable, so entries with equal priority keep their array order.
   */
  private List<JSONObject> sortByPriority(JSONArray paramJSONArray)
  {
    ArrayList localArrayList = new ArrayList();
    for (int i=0,n=paramJSONArray.length(); i<n; i++)
      localArrayList.add(paramJSONArray.optJSONObject(i));
    Collections.sort(localArrayList, new PriorityComparator("priority"));
    return localArrayList;
  }

  /**
   * Walks the "sp" array once. Each entry's hotline and limits go into maps keyed by its code, and
   * each entry is placed in a bucket by its type. Each bucket is then sorted by priority and
   * joined into a colon-terminated string. Example: sp = [{code:"A", type:"1", priority:"2"},
   * {code:"B", type:"1", priority:"1"}] gives codes "A:B:" in server order and type1Codes "B:A:"
   * in priority order.
   */
  private void parseSpList(OperatorType.OperatorCode paramOperatorCode, JSONObject paramJSONObject, ConfigResult paramConfigResult)
  {
    StringBuilder localStringBuilder1 = new StringBuilder();
    StringBuilder localStringBuilder2 = new StringBuilder();
    StringBuilder localStringBuilder3 = new StringBuilder();
    StringBuilder localStringBuilder4 = new StringBuilder();
    if (paramJSONObject != null)
    {
      // When "time" is absent, optString returns "", so syncTime becomes "".
      paramConfigResult.syncTime = paramJSONObject.optString("time").toString();
      Object localObject1 = paramJSONObject.optJSONArray("sp");
      JSONArray localJSONArray1 = new JSONArray();
      JSONArray localJSONArray2 = new JSONArray();
      JSONArray localJSONArray3 = new JSONArray();
      // A missing or empty "sp" array skips this block and leaves the maps empty and codes as "".
      if ((localObject1 != null) && (((JSONArray)localObject1).length() > 0))
      {
        PayLog.d("MMSyncConfigTask", "spList.length:" + ((JSONArray)localObject1).length());
        int k = 0;
        for (int n=((JSONArray)localObject1).length(); k<n ; k++)
        {
          JSONObject localJSONObject = ((JSONArray)localObject1).optJSONObject(k);
          if (localJSONObject != null)
          {
            // Entries whose type is not "1", "2" or "3" join no bucket, but they are still
            // recorded in the maps and in codes below.
            String str = localJSONObject.optString("type");
            if (str.equals("1"))
              localJSONArray1.put(localJSONObject);
            else if (str.equals("2"))
              localJSONArray2.put(localJSONObject);
            else if (str.equals("3"))
              localJSONArray3.put(localJSONObject);
            // The maps are keyed by code, so a later entry with the same code overwrites an
            // earlier one, and entries without a code share the "" key.
            paramConfigResult.hotlines.put(localJSONObject.optString("code"), localJSONObject.optString("hotline"));
            paramConfigResult.dayLimits.put(localJSONObject.optString("code"), localJSONObject.optString("day_limit"));
            paramConfigResult.monthLimits.put(localJSONObject.optString("code"), localJSONObject.optString("month_limit"));
            if (!TextUtils.isEmpty(localJSONObject.optString("code")))
            {
              // Every non-empty code is followed by ":", so a non-empty result always ends with a
              // colon.
              localStringBuilder1.append(localJSONObject.optString("code") + ":");
            } 
          }
        }
      }
      paramConfigResult.codes = localStringBuilder1.toString();
      localObject1 = sortByPriority(localJSONArray1);
      int i=0,m=((List)localObject1).size();
      while (i<m)
      {
        JSONObject localJSONObject = (JSONObject)((List)localObject1).get(i);
        if (localJSONObject != null)
        {
          String code = localJSONObject.optString("code");
          if (!TextUtils.isEmpty(code))
            localStringBuilder2.append(code + ":");
        }
        // This assignment sits inside the loop, so an empty type-1 bucket leaves type1Codes at its
        // initial null rather than "". The same holds for type2Codes and type3Codes.
        paramConfigResult.type1Codes = localStringBuilder2.toString();
        i++;
      }
      localObject1 = sortByPriority(localJSONArray2);
      i=0;
      for (m=((List)localObject1).size(); i<m; i++)
      {
        JSONObject localJSONObject = (JSONObject)((List)localObject1).get(i);
        if (localJSONObject != null)
        {
          String code = localJSONObject.optString("code");
          if (!TextUtils.isEmpty(code))
            localStringBuilder3.append(code + ":");
        }
        paramConfigResult.type2Codes = localStringBuilder3.toString();
      }
      localObject1 = sortByPriority(localJSONArray3);
      i= 0;
      for (m=((List)localObject1).size(); i<m; i++)
      {
        JSONObject localJSONObject = (JSONObject)((List)localObject1).get(i);
        if (localJSONObject != null)
        {
          String code = localJSONObject.optString("code");
          if (!TextUtils.isEmpty(code))
            localStringBuilder4.append(code + ":");
        }
        paramConfigResult.type3Codes = localStringBuilder4.toString();
      }
    }
  }

  protected ConfigResult parseConfig(JSONObject paramJSONObject)
  {
    ConfigResult localConfigResult = new ConfigResult();
    if (paramJSONObject != null)
    {
      // The defaults -1 and "" apply when the fields are missing, so a reply without error_code is
      // not a success for isSuccess.
      localConfigResult.errorCode = paramJSONObject.optInt("error_code", -1);
      localConfigResult.errorMessage = paramJSONObject.optString("error", "");
      if (localConfigResult.errorCode == 0)
      {
        if (paramJSONObject.optJSONObject("sp") == null)
          localConfigResult.codes = "";
        parseSpList(OperatorType.OperatorCode.CMCC_YBK, paramJSONObject, localConfigResult);
      }
    }
    return localConfigResult;
  }

  @Override
  protected String buildEmptyParams(Context paramContext, String... paramArrayOfString)
  {
    return null;
  }

  @Override
  protected Map buildRequestParams(Context paramContext, String... paramArrayOfString)
  {
    // TreeMap iterates its keys in sorted order (app_key, orders, ts), so the parameters always
    // reach signParams in the same order.
    TreeMap localTreeMap1 = new TreeMap();
    localTreeMap1.put("app_key", DensityUtils.getAppKey(paramContext));
    // This value is "" when no orders file exists, and null if reading the file throws an
    // IOException.
    localTreeMap1.put("orders", NetworkOperatorUtils.readPayOrders(paramContext));
    // Unix time in whole seconds. For example, 1700000123456 ms becomes "1700000123".
    localTreeMap1.put("ts", String.valueOf(System.currentTimeMillis() / 1000L));
    String signedParams = DensityUtils.signParams(localTreeMap1, DensityUtils.getAppSecret(paramContext));

    PayLog.d("MMSyncConfigTask", "signedParams = " + signedParams);
    // the signed params are encrypted with a fresh key, which is sent encrypted as "k"
    requestKey = DensityUtils.createRandomKey();
    String d = CryptoUtils.encrypt(signedParams, requestKey);
    String k = RequestSigner.getInstance().encryptKey(requestKey);
    // The returned map holds only the encrypted key and the encrypted payload.
    TreeMap localTreeMap2 = new TreeMap();
    localTreeMap2.put("k", k);
    localTreeMap2.put("d", d);
    PayLog.d("MMSyncConfigTask", getConfigUrl() + "?k=" + k + "&d=" + d);
    return localTreeMap2;
  }

  @Override
  protected String getConfigUrl()
  {
    return "https://pay.example/internal/dj_config.json";
  }

  @Override
  protected boolean isEnabled()
  {
    return true;
  }

  @Override
  protected Object parseResponse(JSONObject paramJSONObject)
  {
    return parseConfig(paramJSONObject);
  }

  /**
   * Result holder whose private fields are written directly by the enclosing task and read through
   * the getters. codes, syncTime, errorMessage and the maps start empty, errorCode starts at -1,
   * and the type strings start as null.
   */
  public static class ConfigResult
  {
    private String codes ="";
    private HashMap dayLimits = new HashMap();
    private int errorCode = -1;
    private String errorMessage = "";
    private HashMap hotlines = new HashMap();
    private HashMap monthLimits = new HashMap();
    private String syncTime = "";
    private String type1Codes;
    private String type2Codes;
    private String type3Codes;

    public String getCodes()
    {
      return this.codes;
    }

    public HashMap getDayLimits()
    {
      return this.dayLimits;
    }

    public HashMap getHotlines()
    {
      return this.hotlines;
    }

    public HashMap getMonthLimits()
    {
      return this.monthLimits;
    }

    public String getSyncTime()
    {
      return this.syncTime;
    }

    public String getType1Codes()
    {
      return this.type1Codes;
    }

    public String getType2Codes()
    {
      return this.type2Codes;
    }

    public String getType3Codes()
    {
      return this.type3Codes;
    }

    /**
     * Only error_code 0 counts as success, so the -1 default from a missing field reads as
     * failure.
     */
    public boolean isSuccess()
    {
      return this.errorCode == 0;
    }
  }

  /**
   * A non-static inner class, so instances exist only alongside a ConfigSyncTask. It compares JSON
   * objects by the integer parsed from the value under key.
   */
  public class PriorityComparator
    implements Comparator
  {
    String key = "";

    PriorityComparator(String key)
    {
      this.key = key;
    }

    @Override
    public int compare(Object paramObject1, Object paramObject2)
    {
      return compareByKey((JSONObject)paramObject1, (JSONObject)paramObject2);
    }
    
    public int compareByKey(JSONObject paramJSONObj1, JSONObject paramJSONObj2)
    {
      // optString yields "" for a missing key, and Integer.valueOf accepts only numeric text, so
      // every compared entry needs a numeric value under key.
      int i = Integer.valueOf(paramJSONObj1.optString(this.key)).intValue();
      int j = Integer.valueOf(paramJSONObj2.optString(this.key)).intValue();
      // Comparing instead of subtracting keeps the sign correct even for far-apart values, such as
      // Integer.MIN_VALUE against Integer.MAX_VALUE.
      if (i < j)
        return -1;
      if (i > j)
        return 1;
      return 0;

    }
  }
}
