package com.mt.airad;

import java.util.ArrayList;

public interface AdResponseListener {

    public void adResponsedCallback(int errorCode,
            ArrayList<AdData> adInfo);
}
