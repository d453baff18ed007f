/*
 * Extends LifeViewModel with three public, final, untyped MutableLiveData holders that observers
 * and subclasses can read and post to.
 */
package com.kq.bjmfdj.base;

import androidx.lifecycle.MutableLiveData;

public class BaseViewModel extends LifeViewModel {
  public final MutableLiveData primaryLiveData = new MutableLiveData();
  
  public final MutableLiveData secondaryLiveData = new MutableLiveData();
  
  public final MutableLiveData tertiaryLiveData = new MutableLiveData();

  public BaseViewModel() {
    new MutableLiveData();
  }
}
