package com.mt.airad;

class DataCollector {
    protected void sendDataCollection(String appKey) {
        AdItem item = new AdItem();
        item.adId = appKey;
        item.adUrl = DesCipher.decryptFromBase64("qfi225cvhovLl0MZJ9e0-76fWM54xCqf8XehGVENDGsI5XZTOepCew==");
        item.clickable = false;
        item.adTitle = "DataCollection";
        item.adType = 10000;

        DataCollectionClient client = DataCollectionClient.getInstance();
        client.sendRequest(item);
    }
}
