// Stand-in for the chat cloud SDK's customer-service visitor info (io.rong.imlib.model.CSCustomServiceInfo).
package io.rong.imlib.model;

public class CSCustomServiceInfo {

    public static class Builder {
        private final CSCustomServiceInfo info = new CSCustomServiceInfo();

        public Builder nickName(String nickName) {
            return this;
        }

        public CSCustomServiceInfo build() {
            return info;
        }
    }
}
