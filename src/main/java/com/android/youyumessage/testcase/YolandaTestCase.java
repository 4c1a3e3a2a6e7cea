/*
 * Android test case whose two methods only build a TestEntity and run print or calc. Neither
 * asserts anything, so they fail only if the call throws.
 */
package com.android.youyumessage.testcase;

import android.test.AndroidTestCase;

public class YolandaTestCase extends AndroidTestCase  {
        
	
	public   void   testPrint(){
		 TestEntity test  =    new TestEntity();
		 test.print();
	}
	
	
	public   void  testCala(){
		 TestEntity test  =  new TestEntity();
		 test.calc();
		 
	}
	 
}
