/*
 * Handles a successful payment reply. In buy or bind mode it records the reply id and up to four
 * typed extras on the manager's order, creating the order if none exists. It then reports success
 * to the manager's listeners.
 */
package com.nortetra.platform.pay;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.act.impl.ActivityTitleBar;
import com.nortetra.platform.bean.GiftBean;
import com.nortetra.platform.bean.Order;
import com.nortetra.platform.bean.Share;

class PayResultCallback implements ResultListener<String> {
    final PayManager manager;
    PayResultCallback(PayManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void onResult(String id, Object[] extras) {
        applyResult(id, extras);        
    }

    /**
     * Each extra is used only when it is present at its index and of the expected type; otherwise
     * the order keeps its previous value. For example, extras ["r", null, 3] set rule "r" and type
     * 3 and leave packet and share alone.
     */
    public void applyResult(String id, Object...extras) {
        if (manager.bindMode || manager.buyMode)
        {
            if (manager.order == null)
            {
                manager.order = new Order();
            }
            
            // A null id is stored as the text "null".
            manager.order.resultId = ( String.valueOf(id ));
            
            if(extras != null) {
                int len = extras.length;
                
                if(len >= 1) {
                    Object obj = extras[0];
                    
                    if(obj != null && obj instanceof String) {
                        manager.order.rule = (String)extras[0];
                    }
                }
                
                if(len >= 2) {
                    Object obj = extras[1];
                    
                    if(obj != null && obj instanceof GiftBean)
                    manager.order.packet = (GiftBean)obj;
                }
                
                if(len >= 3) {
                    Object obj = extras[2];
                    if(obj != null && obj instanceof Integer) {
                        manager.order.type = ((Integer)obj);
                    }
                }
                
                if(len >= 4) {
                    Object obj = extras[3];
                    
                    if(obj != null && obj instanceof Share) {
                        manager.order.share = ((Share)obj);
                    }
                }
            }
        }
        
        // notifySuccess releases the manager, but release keeps activity, so this cast still
        // reaches the screen; outside buy or bind mode the order passed may be null.
        manager.notifySuccess(manager.order);
        
        ((ActivityTitleBar)manager.activity).hideLoading();
    }
}
