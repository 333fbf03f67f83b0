/* Part of the backend stand-in (see FakeBackend): the carrier's waybills and what is done with them. */
package com.selnora.carrier.backend;

class WaybillApi implements FakeBackend.Api {
    WaybillApi(FakeBackend backend) {
    }

    @Override
    public void seed(Store store) {
    }
}
