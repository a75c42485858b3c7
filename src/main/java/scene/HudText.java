package scene;

import java.util.Calendar;

/**
 * Static accessors over PrefsStore keys. Each key string is spelled out separately in every
 * getter, setter and reset that uses it. Renaming a key means changing all of those together, and
 * values already saved under the old name are no longer read.
 */
public class HudText {


    
    
    /**
     * Writes 0, the same value getTimerOut11 returns when the key was never stored. A reset timer
     * therefore reads the same as one never started, and every resetTimerOut method keeps this
     * rule for its own key.
     */
    public static void resetTimerOut11(){
    	  PrefsStore.setInt("TIMER_OUT_11", 0); 
    }
    
    /**
     * Defaults to true when the flag was never stored, so only an explicit
     * setLevelSpecialCheck5(false) makes this return false. Every LEVEL_SPECIAL_CHECK getter has
     * the same default.
     */
    public static boolean isLevelSpecialCheck5(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_5", true);
    }
    public static void setLevelSpecialCheck19(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_19", variable);
    }
    
    public static boolean isLevelSpecialCheck6(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_6", true);
    }
    
    public static void resetTimerOut12(){
    	  PrefsStore.setInt("TIMER_OUT_12", 0); 
    }
    public static void setLevelSpecialCheck2(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_2", variable);   
    }
    
     public static boolean isLevelSpecialCheck7(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_7", true);
    }
    
    public static void resetTimerOut13(){
    	  PrefsStore.setInt("TIMER_OUT_13", 0); 
    }
    
    public static void setLevelSpecialCheck20(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_20", variable);
    }
    
     public static boolean isLevelSpecialCheck8(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_8", true);
    }
         public static void resetTimerOut14(){
    	  PrefsStore.setInt("TIMER_OUT_14", 0); 
    }
    public static void setLevelSpecialCheck3(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_3", variable);
    }
    
     public static boolean isLevelSpecialCheck9(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_9", true);
    }
    
    public static void resetTimerOut15(){
    	  PrefsStore.setInt("TIMER_OUT_15", 0); 
    }
    
    public static void setLevelSpecialCheck4(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_4", variable);
    }
    
    /**
     * Reads 0 both when the key was never written and after resetTimerOut, so the two states
     * cannot be told apart here.
     */
    public static int getTimerOut(){
    	return PrefsStore.getInt("TIMER_OUT", 0);
    }
    
      public static void resetTimerOut16(){
    	  PrefsStore.setInt("TIMER_OUT_16", 0); 
    }
    
     public static void setLevelSpecialCheck5(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_5", variable);   
    }
    
    public static int getTimerOut1(){
    	return PrefsStore.getInt("TIMER_OUT_1", 0);
    }
    
     public static void resetTimerOut17(){
    	  PrefsStore.setInt("TIMER_OUT_17", 0); 
    }
    public static void setLevelSpecialCheck6(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_6", variable);
    }
    
    public static int getTimerOut10(){
    	return PrefsStore.getInt("TIMER_OUT_10", 0);
    }
    
      public static void resetTimerOut18(){
    	  PrefsStore.setInt("TIMER_OUT_18", 0); 
    }
    public static void setLevelSpecialCheck7(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_7", variable);
    }
    
     public static int getTimerOut11(){
    	return PrefsStore.getInt("TIMER_OUT_11", 0);
    }
    
    
    public static void resetTimerOut19(){
    	  PrefsStore.setInt("TIMER_OUT_19", 0); 
    }
    
    public static void setLevelSpecialCheck8(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_8", variable);
    }
    
    
     public static int getTimerOut12(){
    	return PrefsStore.getInt("TIMER_OUT_12", 0);
    }
      public static void resetTimerOut2(){
    	  PrefsStore.setInt("TIMER_OUT_2", 0); 
    }
    
    public static void setLevelSpecialCheck9(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_9", variable);
    }
      public static int getTimerOut13(){
    	return PrefsStore.getInt("TIMER_OUT_13", 0);
    }
    
    
    public static void resetTimerOut20(){
    	  PrefsStore.setInt("TIMER_OUT_20", 0); 
    }
    
     /**
      * The cast keeps only the low 32 bits of the millisecond count, so the stored number can be
      * negative. It is comparable only with other values narrowed the same way, not with
      * nowMillis() directly. Every setTimerOutNToNow method stores time this way.
      */
     public static void setTimerOutToNow(){
    	 PrefsStore.setInt("TIMER_OUT", (int)nowMillis());
    }
    
    public static int getTimerOut14(){
    	return PrefsStore.getInt("TIMER_OUT_14", 0);
    }
    
     public static void resetTimerOut3(){
    	  PrefsStore.setInt("TIMER_OUT_3", 0); 
    }
      public static void setTimerOut1ToNow(){
    	 PrefsStore.setInt("TIMER_OUT_1",  (int)nowMillis());
    }
    
    public static int getTimerOut15(){
    	return PrefsStore.getInt("TIMER_OUT_15", 0);
    }
    
     public static void resetTimerOut4(){
    	  PrefsStore.setInt("TIMER_OUT_4", 0); 
    }
       public static void setTimerOut10ToNow(){
    	 PrefsStore.setInt("TIMER_OUT_10", (int)nowMillis());
    }
    
    public static int getTimerOut16(){
    	return PrefsStore.getInt("TIMER_OUT_16", 0);
    }
    
     public static void resetTimerOut5(){
    	  PrefsStore.setInt("TIMER_OUT_5", 0); 
    }
        public static void setTimerOut11ToNow(){
    	 PrefsStore.setInt("TIMER_OUT_11", (int)nowMillis());
    }
    
    public static int getTimerOut17(){
    	return PrefsStore.getInt("TIMER_OUT_17", 0);
    }
    
     public static void resetTimerOut6(){
    	  PrefsStore.setInt("TIMER_OUT_6", 0); 
    }
       public static void setTimerOut12ToNow(){
    	 PrefsStore.setInt("TIMER_OUT_12", (int)nowMillis());
    }
    
    public static int getTimerOut18(){
    	return PrefsStore.getInt("TIMER_OUT_18", 0);
    }
    
     public static void resetTimerOut7(){
    	  PrefsStore.setInt("TIMER_OUT_7", 0); 
    }
       public static void setTimerOut13ToNow(){
    	 PrefsStore.setInt("TIMER_OUT_13", (int)nowMillis());
    }
    
    public static int getTimerOut19(){
    	return PrefsStore.getInt("TIMER_OUT_19", 0);
    }
    
     public static void resetTimerOut8(){
    	  PrefsStore.setInt("TIMER_OUT_8", 0); 
    }
         public static void setTimerOut14ToNow(){
    	 PrefsStore.setInt("TIMER_OUT_14", (int)nowMillis());
    }
    
    public static int getTimerOut2(){
    	return PrefsStore.getInt("TIMER_OUT_2", 0);
    }
    
     public static void resetTimerOut9(){
    	  PrefsStore.setInt("TIMER_OUT_9", 0); 
    }
    
     public static void resetTimerOut(){
    	  PrefsStore.setInt("TIMER_OUT", 0); 
    }
    
     public static void resetTimerOut1(){
    	  PrefsStore.setInt("TIMER_OUT_1", 0); 
    }
    
     public static void resetTimerOut10(){
    	  PrefsStore.setInt("TIMER_OUT_10", 0); 
    }
    public static void setTimerOut15ToNow(){
    	 PrefsStore.setInt("TIMER_OUT_15", (int)nowMillis());
    }
    public static int getTimerOut20(){
    	return PrefsStore.getInt("TIMER_OUT_20", 0);
    }
    
     /**
      * 20*60 is 1200, read as seconds by the 20min note. It is also the default getLevelSpecial
      * returns when nothing is stored, so a reset equals the never-stored state. The unsuffixed
      * key and keys 1 to 6 all use 1200.
      */
     public static void resetLevelSpecial(){
    	  PrefsStore.setInt("LEVEL_SPECIAL", 20*60);//20min
    }
     public static void setTimerOut16ToNow(){
    	 PrefsStore.setInt("TIMER_OUT_16", (int)nowMillis());
    }
     public static int getTimerOut3(){
    	return PrefsStore.getInt("TIMER_OUT_3", 0);
    }
     
      public static void resetLevelSpecial1(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_1", 20*60);//20min
    }
     public static void setTimerOut17ToNow(){
    	 PrefsStore.setInt("TIMER_OUT_17", (int)nowMillis());
    }
     public static int getTimerOut4(){
    	return PrefsStore.getInt("TIMER_OUT_4", 0);
    }
     
       /**
        * 24*60*60 is 86400 seconds, one day. Keys 7 to 20 use this value both in their reset and
        * as their getter default.
        */
       public static void resetLevelSpecial10(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_10", 24*60*60);//24h
    }
     public static void setTimerOut18ToNow(){
    	 PrefsStore.setInt("TIMER_OUT_18", (int)nowMillis());
    }
     public static int getTimerOut5(){
    	return PrefsStore.getInt("TIMER_OUT_5", 0);
    }
     
       public static void resetLevelSpecial11(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_11", 24*60*60);//24h
    }
      public static void setTimerOut19ToNow(){
    	 PrefsStore.setInt("TIMER_OUT_19", (int)nowMillis());
    }
     public static int getTimerOut6(){
    	return PrefsStore.getInt("TIMER_OUT_6", 0);
    }
     
       public static void resetLevelSpecial12(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_12", 24*60*60);//24h
    }
       public static void setTimerOut2ToNow(){
    	 PrefsStore.setInt("TIMER_OUT_2", (int)nowMillis());
    }
     public static int getTimerOut7(){
    	return PrefsStore.getInt("TIMER_OUT_7", 0);
    }
     
       public static void resetLevelSpecial13(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_13", 24*60*60);//24h
    }
      public static void setTimerOut20ToNow(){
    	 PrefsStore.setInt("TIMER_OUT_20", (int)nowMillis());
    }
     public static int getTimerOut8(){
    	return PrefsStore.getInt("TIMER_OUT_8", 0);
    }
     
       public static void resetLevelSpecial14(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_14", 24*60*60);//24h
    }
      public static void setTimerOut3ToNow(){
    	 PrefsStore.setInt("TIMER_OUT_3", (int)nowMillis());
    }
     public static int getTimerOut9(){
    	return PrefsStore.getInt("TIMER_OUT_9", 0);
    }
     
       public static void resetLevelSpecial15(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_15", 24*60*60);//24h
    }
       public static void setTimerOut4ToNow(){
    	 PrefsStore.setInt("TIMER_OUT_4", (int)nowMillis());
    }
     /**
      * The default matches resetLevelSpecial; formatHms(1200) shows "00:20:00".
      */
     public static int getLevelSpecial(){
    	return PrefsStore.getInt("LEVEL_SPECIAL", 20*60);
    }
     
       public static void resetLevelSpecial16(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_16", 24*60*60);//24h
    }
       public static void setTimerOut5ToNow(){
    	 PrefsStore.setInt("TIMER_OUT_5", (int)nowMillis());
    }
     public static int getLevelSpecial1(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_1", 20*60);
    }
     
       public static void resetLevelSpecial17(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_17", 24*60*60);//24h
    }
      public static void setTimerOut6ToNow(){
    	 PrefsStore.setInt("TIMER_OUT_6", (int)nowMillis());
    }

    public static int getLevelSpecial10(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_10", 24*60*60);
    }
     
       public static void resetLevelSpecial18(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_18", 24*60*60);//24h
    }
       public static void setTimerOut7ToNow(){
    	 PrefsStore.setInt("TIMER_OUT_7", (int)nowMillis());
    }
     public static int getLevelSpecial11(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_11", 24*60*60);
    }
     
       public static void resetLevelSpecial19(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_19", 24*60*60);//24h
    }
       public static void setTimerOut8ToNow(){
    	 PrefsStore.setInt("TIMER_OUT_8", (int)nowMillis());
    }
       public static void setTimerOut9ToNow(){
    	 PrefsStore.setInt("TIMER_OUT_9", (int)nowMillis());
    }
     public static int getLevelSpecial12(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_12", 24*60*60);
    }
     /**
      * Adds one leading zero for 0 to 9: 7 becomes "07", 12 stays "12", and 100 stays "100".
      */
     public static String pad2(int n) {
         return (n < 10 ? "0" : "") + n;
     }
     /**
      * Wall-clock milliseconds from Calendar, so the day checks and timers here follow the system
      * clock and move when it is changed.
      */
     public static long nowMillis() {
         return Calendar.getInstance().getTimeInMillis();
     }
     // Number that identifies the current calendar day (yyyyMMdd, month zero-based)
     public static int todayDateKey() {
         // The fields never overlap because the day is at most 31 and month*100 is at most 1100.
         // For example, month index 2, day 5 in year Y gives Y*10000 + 205.
         return Calendar.getInstance().get(Calendar.DAY_OF_MONTH) +
                Calendar.getInstance().get(Calendar.MONTH) * 100 +
                Calendar.getInstance().get(Calendar.YEAR) * 10000;
     }
     /**
      * Stores today's key under whatever preference key is passed. The matching checks test for
      * inequality, not order.
      */
     public static void markDay(String key) {
         PrefsStore.setInt(key, todayDateKey());
     }
     /**
      * Due whenever the stored day differs from today. This includes the first run, since the
      * stored default 0 never equals a real key, and a clock moved back to an earlier day.
      */
     public static boolean isDailyGiftDue() {
         return getLastDailyGiftDay() != todayDateKey();
     }
     /**
      * Same rule as isDailyGiftDue under its own key, so spin and gift are tracked independently.
      */
     public static boolean isSpinDue() {
         return getLastSpinDay() != todayDateKey();
     }
     /**
      * After this runs, isDailyGiftDue returns false until todayDateKey changes.
      */
     public static void markDailyGiftToday() {
         markDay(lastDailyGiftKey);
     }
     public static void markSpinToday() {
         markDay(lastSpinKey);
     }
     /**
      * Returns 0 when the day was never marked.
      */
     public static int getLastDailyGiftDay() {
         return PrefsStore.getInt(lastDailyGiftKey, 0);
     }
     public static int getLastSpinDay() {
         return PrefsStore.getInt(lastSpinKey, 0);
     }
     public static int getLevelSpecial13(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_13", 24*60*60);
    }
     
       public static void resetLevelSpecial20(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_20", 24*60*60);//24h
    }
     /**
      * Stores t as given with no range check. formatHms shows any negative value as "00:00:00".
      */
     static public void setLevelSpecial(int t){
          PrefsStore.setInt("LEVEL_SPECIAL", t);
     }
     /**
      * With nothing stored this falls back to the current time, so an elapsed time computed
      * against it starts at zero instead of at the epoch. Unlike the TIMER_OUT values, this keeps
      * the full long.
      */
     public static long getStoredMs() {
         return PrefsStore.getLong("ms", nowMillis());
     }
     public static int getLevelSpecial14(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_14", 24*60*60);
    }
     
       public static void resetLevelSpecial2(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_2", 20*60);//20min
    }
    static public void setLevelSpecial1(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_1", t);
     }
    
    /**
     * Overwrites any earlier value; getStoredMs reads only the last one written.
     */
    public static void storeMs() {
        PrefsStore.setLong("ms", nowMillis());
    }
    public static int getLevelSpecial15(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_15", 24*60*60);
    }
     
       public static void resetLevelSpecial3(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_3", 20*60);//20min
    }
    static public void setLevelSpecial10(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_10", t);
     }
    
    
     public static int getLevelSpecial16(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_16", 24*60*60);
    }
     
       public static void resetLevelSpecial4(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_4", 20*60);//20min
    }
        static public void setLevelSpecial11(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_11", t);
     }
    
    
     public static int getLevelSpecial17(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_17", 24*60*60);
    }
     
       public static void resetLevelSpecial5(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_5", 20*60);//20min
    }
        static public void setLevelSpecial12(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_12", t);
     }
     public static int getLevelSpecial18(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_18", 24*60*60);
    }
     
       public static void resetLevelSpecial6(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_6", 20*60);//20min
    }
           static public void setLevelSpecial13(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_13", t);
     }
     public static int getLevelSpecial19(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_19", 24*60*60);
    }
     
       public static void resetLevelSpecial7(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_7", 24*60*60);//24h
    }
       static public void setLevelSpecial14(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_14", t);
     }
     public static int getLevelSpecial2(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_2", 20*60);
    }
     
       public static void resetLevelSpecial8(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_8", 24*60*60);//24h
    }
        static public void setLevelSpecial15(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_15", t);
     }
     public static int getLevelSpecial20(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_20", 24*60*60);
    }
     
       public static void resetLevelSpecial9(){
    	  PrefsStore.setInt("LEVEL_SPECIAL_9", 24*60*60);//24h
    }
       static public void setLevelSpecial16(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_16", t);
     }
      public static int getLevelSpecial3(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_3", 20*60);
    }
     
     
     static public void setLevelSpecial17(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_17", t);
     }
     public static int getLevelSpecial4(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_4", 20*60);
    }
     
    public static void setLevelSpecialCheck(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK", variable);
    }
    static public void setLevelSpecial18(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_18", t);
     }
    public static int getLevelSpecial5(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_5", 20*60);
    }
     
    
    public static boolean isLevelSpecialCheck(){
     return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK", true);
    }
     static public void setLevelSpecial19(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_19", t);
     }
     public static int getLevelSpecial6(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_6", 20*60);
    }
     
          public static void setLevelSpecialCheck1(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_1", variable);
    }
    public static boolean isLevelSpecialCheck1(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_1", true);
    }
      static public void setLevelSpecial20(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_20", t);
     }
     static public void setLevelSpecial2(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_2", t);
     }
     static public void setLevelSpecial3(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_3", t);
     }
     static public void setLevelSpecial4(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_4", t);
     }
     static public void setLevelSpecial5(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_5", t);
     }
     static public void setLevelSpecial6(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_6", t);
     }
     static public void setLevelSpecial7(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_7", t);
     }
     static public void setLevelSpecial8(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_8", t);
     }
     static public void setLevelSpecial9(int t){
          PrefsStore.setInt("LEVEL_SPECIAL_9", t);
     }
      public static int getLevelSpecial7(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_7", 24*60*60);
    }
     
          public static void setLevelSpecialCheck10(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_10", variable);
    }
    public static boolean isLevelSpecialCheck10(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_10", true);
    }
  
     public static int getLevelSpecial8(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_8", 24*60*60);
    }
     
          public static void setLevelSpecialCheck11(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_11", variable);
    }
    public static boolean isLevelSpecialCheck11(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_11", true);
    }
   
     public static int getLevelSpecial9(){
    	return PrefsStore.getInt("LEVEL_SPECIAL_9", 24*60*60);
    }
     
          public static void setLevelSpecialCheck12(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_12", variable);
    }
    public static boolean isLevelSpecialCheck12(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_12", true);
    }
    
    public static void setLevelSpecialCheck13(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_13", variable);
    }
    public static boolean isLevelSpecialCheck13(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_13", true);
    }
          public static void setLevelSpecialCheck14(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_14", variable);
    }
    public static boolean isLevelSpecialCheck14(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_14", true);
    }
        public static void setLevelSpecialCheck15(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_15", variable);
    }
    public static boolean isLevelSpecialCheck15(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_15", true);
    }
         public static void setLevelSpecialCheck16(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_16", variable);
    }
    public static boolean isLevelSpecialCheck16(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_16", true);
    }
        public static void setLevelSpecialCheck17(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_17", variable);
    }
    public static boolean isLevelSpecialCheck17(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_17", true);
    }
        
        public static void setLevelSpecialCheck18(boolean variable){
    	PrefsStore.setBoolean("LEVEL_SPECIAL_CHECK_18", variable);
    }
    public static boolean isLevelSpecialCheck18(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_18", true);
    }
    public static boolean isLevelSpecialCheck19(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_19", true);
    }
    public static boolean isLevelSpecialCheck2(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_2", true);
    }
    public static boolean isLevelSpecialCheck20(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_20", true);
    }
    public static boolean isLevelSpecialCheck3(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_3", true);
    }
    public static boolean isLevelSpecialCheck4(){
    	return PrefsStore.getBoolean("LEVEL_SPECIAL_CHECK_4", true);
    }
    
   
	    /**
	     * t is in seconds, and minutes are not capped at 60: 125 gives "02:05" and 6000 gives
	     * "100:00".
	     */
	    public static String formatMinSec(int t){
	    	int min = t / 60;
			 int sec = t %  60;
			  return pad2(min)+":"+ pad2(sec); 
	    }
	    
	    
	    /**
	     * For example, 3725 seconds gives n = 62, sec 5, min 2 and hour 1, so "01:02:05". The
	     * one-day default 86400 gives "24:00:00".
	     */
	    public static String formatHms(int t){
	    	 int hour=0,min = 0,sec = 0;
	    	 String time = "";
	         
	    	// Negative input returns all zeros without going through pad2.
	    	if (t < 0) { return "00:00:00";}
			 else{	
			             int n = t / 60;
				          sec = t % 60;
				           min = n % 60;
				           hour = (n / 60) % 60;
				         
			            time = pad2(hour) +":"+ pad2(min) +":"+ pad2(sec); 
				 }
				 return time;
	    }
	    
  
      /**
       * These fields are not final, so assigning either one changes which preference every gift or
       * spin method reads and writes from then on. They are also the names saved days are stored
       * under, so renaming them loses those days.
       */
      public static String lastDailyGiftKey = "LastLogin_DailyGift";
      public static String lastSpinKey = "LastLogin_LuckySpin";
          

}
