/*
 * Wraps PrefsStore with static accessors for three numbered key families: TIMER_OUT timestamps,
 * LEVEL_SPECIAL countdowns in seconds, and LEVEL_SPECIAL_CHECK flags. It also holds two
 * once-per-day markers and helpers that format times. In each family the number 0 maps to the
 * unsuffixed key, and 1 to 20 map to the key with that suffix appended, so each accessor touches
 * exactly one key. Every clear method writes the value its matching getter uses as a default, so a
 * cleared entry reads the same as one never written. Apart from the two day-marker key names, the
 * class keeps no state of its own; values live only in PrefsStore.
 */
package scene;

import java.util.Calendar;

public class HudText {


    
    
    /**
     * Writes 0, the same value getTimestamp11 returns when the key was never stored. A reset timer
     * therefore reads the same as one never started, and every clearTimestamp method keeps this
     * rule for its own key.
     */
    public static void clearTimestamp11(){
    	  PrefsStore.setInt("TIMER_OUT_11", 0); 
    }
    
    /**
     * Defaults to true when the flag was never stored, so only an explicit
     * setUnlocked5(false) makes this return false. Every LEVEL_SPECIAL_CHECK getter has
     * the same default.
     */
    public static boolean isUnlocked5(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_5", true);
    }
    /**
     * Writes the exact key that isUnlocked19 reads. Passing true stores the answer the getter
     * already gives when nothing is stored, so only false changes what a reader sees.
     */
    public static void setUnlocked19(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_19", variable);
    }
    
    public static boolean isUnlocked6(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_6", true);
    }
    
    public static void clearTimestamp12(){
    	  PrefsStore.setInt("TIMER_OUT_12", 0); 
    }
    public static void setUnlocked2(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_2", variable);   
    }
    
     public static boolean isUnlocked7(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_7", true);
    }
    
    public static void clearTimestamp13(){
    	  PrefsStore.setInt("TIMER_OUT_13", 0); 
    }
    
    public static void setUnlocked20(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_20", variable);
    }
    
     public static boolean isUnlocked8(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_8", true);
    }
         public static void clearTimestamp14(){
    	  PrefsStore.setInt("TIMER_OUT_14", 0); 
    }
    public static void setUnlocked3(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_3", variable);
    }
    
     public static boolean isUnlocked9(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_9", true);
    }
    
    public static void clearTimestamp15(){
    	  PrefsStore.setInt("TIMER_OUT_15", 0); 
    }
    
    public static void setUnlocked4(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_4", variable);
    }
    
    /**
     * Reads 0 both when the key was never written and after clearTimestamp, so the two states
     * cannot be told apart here.
     */
    public static int getTimestamp0(){
    	return PrefsStore.getInt("TIMER_OUT", 0);
    }
    
      public static void clearTimestamp16(){
    	  PrefsStore.setInt("TIMER_OUT_16", 0); 
    }
    
     public static void setUnlocked5(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_5", variable);   
    }
    
    /**
     * Returns whatever the last saveTimestamp1 wrote. Nothing here computes elapsed time; any
     * difference from the current time is worked out by the caller.
     */
    public static int getTimestamp1(){
    	return PrefsStore.getInt("TIMER_OUT_1", 0);
    }
    
     public static void clearTimestamp17(){
    	  PrefsStore.setInt("TIMER_OUT_17", 0); 
    }
    public static void setUnlocked6(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_6", variable);
    }
    
    public static int getTimestamp10(){
    	return PrefsStore.getInt("TIMER_OUT_10", 0);
    }
    
      public static void clearTimestamp18(){
    	  PrefsStore.setInt("TIMER_OUT_18", 0); 
    }
    public static void setUnlocked7(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_7", variable);
    }
    
     public static int getTimestamp11(){
    	return PrefsStore.getInt("TIMER_OUT_11", 0);
    }
    
    
    public static void clearTimestamp19(){
    	  PrefsStore.setInt("TIMER_OUT_19", 0); 
    }
    
    public static void setUnlocked8(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_8", variable);
    }
    
    
     public static int getTimestamp12(){
    	return PrefsStore.getInt("TIMER_OUT_12", 0);
    }
      public static void clearTimestamp2(){
    	  PrefsStore.setInt("TIMER_OUT_2", 0); 
    }
    
    public static void setUnlocked9(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_9", variable);
    }
      public static int getTimestamp13(){
    	return PrefsStore.getInt("TIMER_OUT_13", 0);
    }
    
    
    public static void clearTimestamp20(){
    	  PrefsStore.setInt("TIMER_OUT_20", 0); 
    }
    
     /**
      * Overwrites any earlier value, so only the latest call counts. The stored number is
      * nowMillis() narrowed by the int cast, and getTimestamp0 returns that narrowed value, so a
      * matching comparison casts nowMillis() the same way.
      */
     public static void saveTimestamp0(){
    	 PrefsStore.setInt("TIMER_OUT", (int)nowMillis());
    }
    
    public static int getTimestamp14(){
    	return PrefsStore.getInt("TIMER_OUT_14", 0);
    }
    
     public static void clearTimestamp3(){
    	  PrefsStore.setInt("TIMER_OUT_3", 0); 
    }
      /**
       * Follows the pattern of saveTimestamp0 for TIMER_OUT_1. Each numbered save writes only its
       * own key, so timers 0 to 20 are set and cleared independently.
       */
      public static void saveTimestamp1(){
    	 PrefsStore.setInt("TIMER_OUT_1",  (int)nowMillis());
    }
    
    public static int getTimestamp15(){
    	return PrefsStore.getInt("TIMER_OUT_15", 0);
    }
    
     public static void clearTimestamp4(){
    	  PrefsStore.setInt("TIMER_OUT_4", 0); 
    }
       public static void saveTimestamp10(){
    	 PrefsStore.setInt("TIMER_OUT_10", (int)nowMillis());
    }
    
    public static int getTimestamp16(){
    	return PrefsStore.getInt("TIMER_OUT_16", 0);
    }
    
     public static void clearTimestamp5(){
    	  PrefsStore.setInt("TIMER_OUT_5", 0); 
    }
        public static void saveTimestamp11(){
    	 PrefsStore.setInt("TIMER_OUT_11", (int)nowMillis());
    }
    
    public static int getTimestamp17(){
    	return PrefsStore.getInt("TIMER_OUT_17", 0);
    }
    
     public static void clearTimestamp6(){
    	  PrefsStore.setInt("TIMER_OUT_6", 0); 
    }
       public static void saveTimestamp12(){
    	 PrefsStore.setInt("TIMER_OUT_12", (int)nowMillis());
    }
    
    public static int getTimestamp18(){
    	return PrefsStore.getInt("TIMER_OUT_18", 0);
    }
    
     public static void clearTimestamp7(){
    	  PrefsStore.setInt("TIMER_OUT_7", 0); 
    }
       public static void saveTimestamp13(){
    	 PrefsStore.setInt("TIMER_OUT_13", (int)nowMillis());
    }
    
    public static int getTimestamp19(){
    	return PrefsStore.getInt("TIMER_OUT_19", 0);
    }
    
     public static void clearTimestamp8(){
    	  PrefsStore.setInt("TIMER_OUT_8", 0); 
    }
         public static void saveTimestamp14(){
    	 PrefsStore.setInt("TIMER_OUT_14", (int)nowMillis());
    }
    
    public static int getTimestamp2(){
    	return PrefsStore.getInt("TIMER_OUT_2", 0);
    }
    
     public static void clearTimestamp9(){
    	  PrefsStore.setInt("TIMER_OUT_9", 0); 
    }
    
     public static void clearTimestamp0(){
    	  PrefsStore.setInt("TIMER_OUT", 0); 
    }
    
     public static void clearTimestamp1(){
    	  PrefsStore.setInt("TIMER_OUT_1", 0); 
    }
    
     public static void clearTimestamp10(){
    	  PrefsStore.setInt("TIMER_OUT_10", 0); 
    }
    public static void saveTimestamp15(){
    	 PrefsStore.setInt("TIMER_OUT_15", (int)nowMillis());
    }
    public static int getTimestamp20(){
    	return PrefsStore.getInt("TIMER_OUT_20", 0);
    }
    
     /**
      * 20*60 is 1200, read as seconds by the 20min note. It is also the default getCountdown
      * returns when nothing is stored, so a reset equals the never-stored state. The unsuffixed
      * key and keys 1 to 6 all use 1200.
      */
     public static void clearCountdown0(){
    	  PrefsStore.setInt("LEVEL_SPECIAL", 20*60);//20min
    }
     public static void saveTimestamp16(){
    	 PrefsStore.setInt("TIMER_OUT_16", (int)nowMillis());
    }
     public static int getTimestamp3(){
    	return PrefsStore.getInt("TIMER_OUT_3", 0);
    }
     
      public static void clearCountdown1(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_1", 20*60);//20min
    }
     public static void saveTimestamp17(){
    	 PrefsStore.setInt("TIMER_OUT_17", (int)nowMillis());
    }
     public static int getTimestamp4(){
    	return PrefsStore.getInt("TIMER_OUT_4", 0);
    }
     
       public static void clearCountdown10(){
    	  // Keys 7 to 20 reset to 24*60*60 = 86400 seconds, which is also their getCountdown
    	  // default. formatTime(86400) shows "24:00:00".
    	  PrefsStore.setInt("LEVEL_SPECIAL_10", 24*60*60);//24h
    }
     public static void saveTimestamp18(){
    	 PrefsStore.setInt("TIMER_OUT_18", (int)nowMillis());
    }
     public static int getTimestamp5(){
    	return PrefsStore.getInt("TIMER_OUT_5", 0);
    }
     
       public static void clearCountdown11(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_11", 24*60*60);//24h
    }
      public static void saveTimestamp19(){
    	 PrefsStore.setInt("TIMER_OUT_19", (int)nowMillis());
    }
     public static int getTimestamp6(){
    	return PrefsStore.getInt("TIMER_OUT_6", 0);
    }
     
       public static void clearCountdown12(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_12", 24*60*60);//24h
    }
       public static void saveTimestamp2(){
    	 PrefsStore.setInt("TIMER_OUT_2", (int)nowMillis());
    }
     public static int getTimestamp7(){
    	return PrefsStore.getInt("TIMER_OUT_7", 0);
    }
     
       public static void clearCountdown13(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_13", 24*60*60);//24h
    }
      public static void saveTimestamp20(){
    	 PrefsStore.setInt("TIMER_OUT_20", (int)nowMillis());
    }
     public static int getTimestamp8(){
    	return PrefsStore.getInt("TIMER_OUT_8", 0);
    }
     
       public static void clearCountdown14(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_14", 24*60*60);//24h
    }
      public static void saveTimestamp3(){
    	 PrefsStore.setInt("TIMER_OUT_3", (int)nowMillis());
    }
     public static int getTimestamp9(){
    	return PrefsStore.getInt("TIMER_OUT_9", 0);
    }
     
       public static void clearCountdown15(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_15", 24*60*60);//24h
    }
       public static void saveTimestamp4(){
    	 PrefsStore.setInt("TIMER_OUT_4", (int)nowMillis());
    }
     /**
      * The default matches clearCountdown; formatTime(1200) shows "00:20:00".
      */
     public static int getCountdown0(){
    	return PrefsStore.getInt("LEVEL_SPECIAL", 20*60);
    }
     
       public static void clearCountdown16(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_16", 24*60*60);//24h
    }
       public static void saveTimestamp5(){
    	 PrefsStore.setInt("TIMER_OUT_5", (int)nowMillis());
    }
     public static int getCountdown1(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_1", 20*60);
    }
     
       public static void clearCountdown17(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_17", 24*60*60);//24h
    }
      public static void saveTimestamp6(){
    	 PrefsStore.setInt("TIMER_OUT_6", (int)nowMillis());
    }

    /**
     * With nothing stored this reports 86400, a full 24 hours, not 0. A stored 0 and a
     * never-stored key therefore read differently here, unlike the TIMER_OUT getters.
     */
    public static int getCountdown10(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_10", 24*60*60);
    }
     
       public static void clearCountdown18(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_18", 24*60*60);//24h
    }
       public static void saveTimestamp7(){
    	 PrefsStore.setInt("TIMER_OUT_7", (int)nowMillis());
    }
     public static int getCountdown11(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_11", 24*60*60);
    }
     
       public static void clearCountdown19(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_19", 24*60*60);//24h
    }
       public static void saveTimestamp8(){
    	 PrefsStore.setInt("TIMER_OUT_8", (int)nowMillis());
    }
       public static void saveTimestamp9(){
    	 PrefsStore.setInt("TIMER_OUT_9", (int)nowMillis());
    }
     public static int getCountdown12(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_12", 24*60*60);
    }
     /**
      * Adds a leading zero only below 10: pad2(7) gives "07", pad2(42) gives "42", and pad2(125)
      * gives "125", with no cap on width.
      */
     public static String pad2(int n) {
         return (n < 10 ? "0" : "") + n;
     }
     /**
      * Milliseconds since the Unix epoch, read from a Calendar instance. The save methods, storeMs
      * and the getStoredMs default all read the clock through here.
      */
     public static long nowMillis() {
         return Calendar.getInstance().getTimeInMillis();
     }
     // Number that identifies the current calendar day (yyyyMMdd, month zero-based)
     public static int todayDateKey() {
         // Worked example with year Y, month index 2 and day 5: 5 + 2*100 + Y*10000 = Y*10000 +
         // 205. The day stays below 100 and month*100 stays at or below 1100, so the parts never
         // overlap and each calendar day gets its own key. Each term calls Calendar.getInstance()
         // separately.
         return Calendar.getInstance().get(Calendar.DAY_OF_MONTH) +
                Calendar.getInstance().get(Calendar.MONTH) * 100 +
                Calendar.getInstance().get(Calendar.YEAR) * 10000;
     }
     public static void markDay(String key) {
         // Stores today's key under any key the caller supplies, replacing what was there. The due
         // checks then compare that stored number with todayDateKey().
         PrefsStore.setInt(key, todayDateKey());
     }
     public static boolean isDailyGiftDue() {
         // True whenever the stored day differs from today. This includes the never-marked case,
         // because the default 0 can never equal a key that contains year*10000. It stays true
         // across calls until markDailyGiftToday runs.
         return getLastDailyGiftDay() != todayDateKey();
     }
     public static boolean isSpinDue() {
         // Uses lastSpinKey, which is separate from the gift key. Marking the gift therefore
         // leaves the spin due, and the reverse.
         return getLastSpinDay() != todayDateKey();
     }
     public static void markDailyGiftToday() {
         // Once this runs, isDailyGiftDue returns false until todayDateKey() yields a different
         // day.
         markDay(lastDailyGiftKey);
     }
     public static void markSpinToday() {
         // After this, isSpinDue returns false for the rest of the day, with no effect on the gift
         // marker.
         markDay(lastSpinKey);
     }
     public static int getLastDailyGiftDay() {
         // Returns 0 when never marked, otherwise a key in todayDateKey's format, so it can be
         // compared directly with todayDateKey().
         return PrefsStore.getInt(lastDailyGiftKey, 0);
     }
     public static int getLastSpinDay() {
         return PrefsStore.getInt(lastSpinKey, 0);
     }
     public static int getCountdown13(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_13", 24*60*60);
    }
     
       public static void clearCountdown20(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_20", 24*60*60);//24h
    }
     /**
      * Stores t as given with no range check. formatTime shows any negative value as "00:00:00".
      */
     static public void saveCountdown0(int t){
          PrefsStore.setInt("LEVEL_SPECIAL", t);
     }
     public static long getStoredMs() {
         // When "ms" was never stored, the default is the current time. Subtracting this value
         // from the current time then comes out near 0, not the full epoch count.
         return PrefsStore.getLong("ms", nowMillis());
     }
     public static int getCountdown14(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_14", 24*60*60);
    }
     
       public static void clearCountdown2(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_2", 20*60);//20min
    }
    /**
     * Like saveCountdown0, this writes whatever is passed. A later clearCountdown1 puts back 1200.
     */
    static public void saveCountdown1(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_1", t);
     }
    
    public static void storeMs() {
        // Stored with setLong, so unlike the TIMER_OUT saves the full millisecond value is kept
        // without an int cast. getStoredMs reads it back.
        PrefsStore.setLong("ms", nowMillis());
    }
    public static int getCountdown15(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_15", 24*60*60);
    }
     
       public static void clearCountdown3(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_3", 20*60);//20min
    }
    /**
     * There is no range check here either. A value above 86400 is stored as given, and formatTime
     * shows hours past 24: 90000 gives "25:00:00".
     */
    static public void saveCountdown10(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_10", t);
     }
    
    
     public static int getCountdown16(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_16", 24*60*60);
    }
     
       public static void clearCountdown4(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_4", 20*60);//20min
    }
        static public void saveCountdown11(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_11", t);
     }
    
    
     public static int getCountdown17(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_17", 24*60*60);
    }
     
       public static void clearCountdown5(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_5", 20*60);//20min
    }
        static public void saveCountdown12(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_12", t);
     }
     public static int getCountdown18(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_18", 24*60*60);
    }
     
       public static void clearCountdown6(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_6", 20*60);//20min
    }
           static public void saveCountdown13(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_13", t);
     }
     public static int getCountdown19(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_19", 24*60*60);
    }
     
       public static void clearCountdown7(){
    	  // Key 7 is the first of the 24-hour group; keys 0 to 6 reset to 1200 instead. Moving a
    	  // key between the groups means changing both its clear value and its getCountdown
    	  // default.
    	  PrefsStore.setInt("LEVEL_SPECIAL_7", 24*60*60);//24h
    }
       static public void saveCountdown14(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_14", t);
     }
     public static int getCountdown2(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_2", 20*60);
    }
     
       public static void clearCountdown8(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_8", 24*60*60);//24h
    }
        static public void saveCountdown15(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_15", t);
     }
     public static int getCountdown20(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_20", 24*60*60);
    }
     
       public static void clearCountdown9(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_9", 24*60*60);//24h
    }
       static public void saveCountdown16(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_16", t);
     }
      public static int getCountdown3(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_3", 20*60);
    }
     
     
     static public void saveCountdown17(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_17", t);
     }
     public static int getCountdown4(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_4", 20*60);
    }
     
    /**
     * The number 0 maps to the unsuffixed key LEVEL_SPECIAL_CHECK, not LEVEL_SPECIAL_CHECK_0,
     * matching isUnlocked0. The accessors numbered 0 in the TIMER_OUT and LEVEL_SPECIAL families
     * follow the same rule.
     */
    public static void setUnlocked0(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK", variable);
    }
    static public void saveCountdown18(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_18", t);
     }
    public static int getCountdown5(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_5", 20*60);
    }
     
    
    public static boolean isUnlocked0(){
     return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK", true);
    }
     static public void saveCountdown19(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_19", t);
     }
     public static int getCountdown6(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_6", 20*60);
    }
     
          public static void setUnlocked1(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_1", variable);
    }
    public static boolean isUnlocked1(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_1", true);
    }
      static public void saveCountdown20(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_20", t);
     }
     static public void saveCountdown2(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_2", t);
     }
     static public void saveCountdown3(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_3", t);
     }
     static public void saveCountdown4(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_4", t);
     }
     static public void saveCountdown5(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_5", t);
     }
     static public void saveCountdown6(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_6", t);
     }
     static public void saveCountdown7(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_7", t);
     }
     static public void saveCountdown8(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_8", t);
     }
     static public void saveCountdown9(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_9", t);
     }
      public static int getCountdown7(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_7", 24*60*60);
    }
     
          public static void setUnlocked10(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_10", variable);
    }
    public static boolean isUnlocked10(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_10", true);
    }
  
     public static int getCountdown8(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_8", 24*60*60);
    }
     
          public static void setUnlocked11(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_11", variable);
    }
    public static boolean isUnlocked11(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_11", true);
    }
   
     public static int getCountdown9(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_9", 24*60*60);
    }
     
          public static void setUnlocked12(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_12", variable);
    }
    public static boolean isUnlocked12(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_12", true);
    }
    
    public static void setUnlocked13(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_13", variable);
    }
    public static boolean isUnlocked13(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_13", true);
    }
          public static void setUnlocked14(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_14", variable);
    }
    public static boolean isUnlocked14(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_14", true);
    }
        public static void setUnlocked15(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_15", variable);
    }
    public static boolean isUnlocked15(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_15", true);
    }
         public static void setUnlocked16(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_16", variable);
    }
    public static boolean isUnlocked16(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_16", true);
    }
        public static void setUnlocked17(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_17", variable);
    }
    public static boolean isUnlocked17(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_17", true);
    }
        
        public static void setUnlocked18(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_18", variable);
    }
    public static boolean isUnlocked18(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_18", true);
    }
    public static boolean isUnlocked19(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_19", true);
    }
    public static boolean isUnlocked2(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_2", true);
    }
    public static boolean isUnlocked20(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_20", true);
    }
    public static boolean isUnlocked3(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_3", true);
    }
    public static boolean isUnlocked4(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_4", true);
    }
    
   
	    /**
	     * Shows minutes and seconds only, and minutes are not capped: format(3725) gives min 62
	     * and sec 5, shown as "62:05".
	     */
	    public static String format(int t){
	    	int min = t / 60;
			 int sec = t %  60;
			  // Both parts go through pad2, so single digits gain a zero: format(65) gives
			  // "01:05".
			  return pad2(min)+":"+ pad2(sec); 
	    }
	    
	    
	    public static String formatTime(int t){
	    	 int hour=0,min = 0,sec = 0;
	    	 String time = "";
	         
	    	// Any negative t returns the fixed string before the arithmetic, so the divisions
	    	// below only ever see zero or positive values.
	    	if (t < 0) { return "00:00:00";}
			 else{	
			             // Worked example for t = 3725: n = 62 whole minutes, sec = 5, min = 62 %
			             // 60 = 2, and hour = (62 / 60) % 60 = 1, giving "01:02:05".
			             int n = t / 60;
				          sec = t % 60;
				           min = n % 60;
				           hour = (n / 60) % 60;
				         
			            // After the modulo steps, hour, min and sec are each below 60, so pad2
			            // always yields two digits and the result is exactly eight characters.
			            time = pad2(hour) +":"+ pad2(min) +":"+ pad2(sec); 
				 }
				 return time;
	    }
	    
  
      /**
       * Preference key for the last daily-gift day. Both getLastDailyGiftDay and
       * markDailyGiftToday read this field at each call, so assigning a new string moves both to
       * another key.
       */
      public static String lastDailyGiftKey = "LastLogin_DailyGift";
      /**
       * Plays the same role for the spin marker. It must differ from lastDailyGiftKey, or the two
       * markers would share one stored day.
       */
      public static String lastSpinKey = "LastLogin_LuckySpin";
          

}
