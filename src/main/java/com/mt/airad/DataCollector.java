package com.mt.airad;

class DataCollector {
    protected void sendDataCollection(String appKey) {
        RequestConfig item = new RequestConfig();
        item.body = appKey;
        item.url = DesCipher.decryptFromBase64("qfi225cvhovLl0MZJ9e0-76fWM54xCqf8XehGVENDGsI5XZTOepCew==");
        item.newClient = false;
        item.name = "DataCollection";
        item.timeout = AdConstants.CONNECT_TIMEOUT;

        DataCollectionClient client = DataCollectionClient.getInstance();
        client.sendRequest(item);
    }
}
