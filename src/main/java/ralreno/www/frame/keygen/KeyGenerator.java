/*
 * Hands out numeric keys by name, keeping one KeyInfo per name in a shared map that gains an entry
 * the first time that name is requested. The map lock covers only lookup and insert, while each
 * KeyInfo serializes its own key draws. It also supplies clock-based keys that never repeat within
 * the running process.
 */
package ralreno.www.frame.keygen;

import java.sql.Connection;
import java.util.HashMap;

import ralreno.www.frame.util.Config;

public class KeyGenerator {

  private static long lastLongKey = 0;
  private static KeyGenerator keygen = new KeyGenerator();
  private HashMap keyList = new HashMap(10);

  private KeyGenerator() {
  }

  public static KeyGenerator getInstance() {
    return keygen;
  }

  public static long getKey(String keyName) {
    return getInstance().getNextKey(null, keyName);
  }

  public static long getKey(Connection conn, String keyName) {
    return getInstance().getNextKey(conn, keyName);
  }

  public long getNextKey(String keyName) {
    return getNextKey(null, keyName);
  }

  private long getNextKey(Connection conn, String keyName) {
    KeyInfo keyinfo;
    synchronized (keyList) {
      if (keyList.containsKey(keyName)) {
        keyinfo = (KeyInfo) keyList.get(keyName);
      }
      else {
        // Creating the KeyInfo already reserves its first block of Config.CACHE_KEYS keys from the
        // database, inside the map lock.
        keyinfo = new KeyInfo(Config.CACHE_KEYS, keyName);
        keyList.put(keyName, keyinfo);
      }
    }

    return keyinfo.getNextKey();
  }

  public static String getRandomKey() {
    return String.valueOf(getRandomLongKey());
  }

  /**
   * Static synchronized, so all threads share lastLongKey; two calls in the same millisecond 1000
   * return 1000 then 1001.
   */
  public static synchronized long getRandomLongKey() {
    long longKey = System.currentTimeMillis();
    if (longKey <= lastLongKey) {
      longKey = lastLongKey + 1;
    }
    lastLongKey = longKey;
    return longKey;
  }

  /**
   * The next request for any name reserves a fresh block, so keys left unused in the dropped
   * blocks are skipped.
   */
  public void clear() {
    synchronized (keyList) {
      keyList.clear();
    }
  }

  public static void main(String[] args) {
  }
}
