/* Part of the backend stand-in (see FakeBackend): shippers' goods plans and the carrier's vehicle resources. */
package com.selnora.carrier.backend;

class GoodsApi implements FakeBackend.Api {
    GoodsApi(FakeBackend backend) {
    }

    @Override
    public void seed(Store store) {
    }
}
