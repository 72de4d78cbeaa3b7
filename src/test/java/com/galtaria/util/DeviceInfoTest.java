/*
 * Sets fake values in Robolectric's location, telephony, Wi-Fi, build and system-property shadows,
 * then checks that each DeviceInfo getter returns them. A shadow Geocoder names each place after
 * its coordinates, so the city string shows which fix was looked up. The second test shows that
 * without a last known GPS fix the location getter gives null.
 */
package com.galtaria.util;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.http.conn.util.InetAddressUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceInfoTest.CoordinateGeocoder.class)
public class DeviceInfoTest {
	/** Names the place it is asked about after its coordinates, so a test sees what was asked. */
	@Implements(Geocoder.class)
	public static class CoordinateGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.ROOT);
			address.setLocality(latitude + "," + longitude);
			return Collections.singletonList(address);
		}
	}

	private Application context;
	private DeviceInfo deviceInfo;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		deviceInfo = new DeviceInfo(context);
	}

	@Test
	public void deviceFacts() throws Exception {
		Location fix = new Location("gps");
		fix.setLatitude(30.27);
		fix.setLongitude(120.15);
		// The fix is the gps provider's last known location, which the shadow Geocoder turns into
		// "30.27,120.15".
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation("gps", fix);
		// Reading the device and subscriber ids needs READ_PHONE_STATE on Android, so it is
		// granted before those getters run.
		shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("860000000000001");
		shadowOf(telephony).setSubscriberId("460000000000001");
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("02:00:00:aa:bb:cc");
		shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.23"));
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		ShadowBuild.setModel("Pay-1");
		ShadowBuild.setVersionRelease("15");
		// Build.USER is set by reflection; the getDeviceName check expects this value.
		ReflectionHelpers.setStaticField(Build.class, "USER", "builder");
		ShadowSystemProperties.override("gsm.version.baseband", "MPSS.1.0");

		assertEquals("30.27,120.15", deviceInfo.getLocationWithGps());
		assertEquals("3.0", deviceInfo.getClientVersion());
		assertEquals("builder", deviceInfo.getDeviceName());
		assertEquals("15", deviceInfo.getOsVersion());
		assertEquals("Pay-1", deviceInfo.getDeviceModel());
		assertEquals("860000000000001", deviceInfo.getIMEI());
		assertEquals("460000000000001", deviceInfo.getIMSI());
		assertEquals("02:00:00:aa:bb:cc", deviceInfo.getPhoneMac());
		assertEquals("192.168.1.23", deviceInfo.getPhoneIp());
		assertEquals("MPSS.1.0", deviceInfo.getBaseVersion());
		String localIp = deviceInfo.getLocalIpAddress();
		// The local address depends on the host's network interfaces, so only its form is checked:
		// null, or an IPv4 address that is not loopback.
		assertTrue(localIp == null || InetAddressUtils.isIPv4Address(localIp) && !InetAddress.getByName(localIp).isLoopbackAddress());
		// The kernel version is compared with the host's /proc/version, which starts "Linux
		// version " followed by the version and a space, so this check needs a Linux host.
		String procVersion = new String(Files.readAllBytes(Paths.get("/proc/version")));
		assertFalse(deviceInfo.getKernelVersion().isEmpty());
		assertTrue(procVersion.startsWith("Linux version " + deviceInfo.getKernelVersion() + " "));
	}

	@Test
	public void noFixGivesNoCityWithoutGeocoding() {
		// No fix was set on the gps provider, so there is no place to report.
		assertNull(deviceInfo.getLocationWithGps());
	}
}
