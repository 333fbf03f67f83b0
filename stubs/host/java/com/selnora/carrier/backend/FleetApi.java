/* Part of the backend stand-in (see FakeBackend): cars, drivers and the person-with-vehicle photo. */
package com.selnora.carrier.backend;

class FleetApi implements FakeBackend.Api {
    FleetApi(FakeBackend backend) {
    }

    @Override
    public void seed(Store store) {
    }
}
