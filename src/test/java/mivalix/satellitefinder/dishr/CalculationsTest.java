package mivalix.satellitefinder.dishr;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CalculationsTest {

    private static void assertLookAngles(double latitude, double longitude, double satPosition, double azimuth, double elevation) {
        Calculations values = new Calculations(latitude, longitude, satPosition);
        assertEquals(azimuth, values.getAzimuth(), 0.05);
        assertEquals(elevation, values.getElevation(), 0.05);
    }

    @Test
    public void lookAnglesToAGeostationarySatellite() {
        assertLookAngles(48.2082, 16.3738, 19.2, 176.2, 34.6);   // Vienna, satellite a little east
        assertLookAngles(40.7128, -74.006, -101, 218.0, 35.4);   // New York, satellite to the west
        assertLookAngles(-33.87, 151.21, 156, 8.6, 50.3);        // Sydney: south of the equator the dish faces north
        assertEquals(-23.3, new Calculations(48.2082, 16.3738, -97).getElevation(), 0.05);  // below the horizon
    }
}
