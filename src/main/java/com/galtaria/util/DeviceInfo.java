/*
 * Collects device and app details for a caller that holds a Context: the city of the last GPS fix
 * via the geocoder, the app's version name, Build fields, telephony identifiers, the Wi-Fi MAC and
 * IP, the first non-loopback IPv4 address, the baseband version and the kernel version. Each
 * method reads on its own from a system service, Build, a reflected system-properties call or
 * /proc/version. Calls need no order and share only the stored context. Many failures are caught
 * and become null or an empty string instead of an exception.
 */
package com.galtaria.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import org.apache.http.conn.util.InetAddressUtils;

public class DeviceInfo {

    /**
     * Context behind every system-service and package lookup, set by the constructor.
     */
    public Context mContext;
    public static final String TAG = "DeviceInfo";
    public DeviceInfo(Context context) {
        mContext = context;
    }
    
    //获取定位城市，通过GPS
    public String getLocationWithGps() {
    	LocationManager locationManager = (LocationManager) mContext
                .getSystemService(Context.LOCATION_SERVICE);
    	// Only the last cached GPS fix is read; no new fix is requested, so this returns null when
    	// none is cached, without asking the geocoder.
    	Location location = locationManager.getLastKnownLocation("gps");
        if (location == null) {
            return null;
        }

        Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
        double latitude = location.getLatitude(); // 纬度
        double longitude = location.getLongitude(); // 经度
        List<Address> addList = null;
        try {
            // At most one address is asked for; an IOException from the geocoder leaves addList
            // null, so the method then returns null.
            addList = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
        }

        Address ad = null;
        String city = null;
        if (addList != null && addList.size() > 0) {
            // The loop breaks after its first pass, so only the first address's locality is used,
            // and getLocality itself may be null.
            for (int i = 0; i < addList.size(); i++) {
                ad = addList.get(i);
                city = ad.getLocality();
                break;
            }
        } else {
            city = null;
        }

        return city;

    }
    
    /***
     * 获取版本号
     * @return 当前应用的版本号
     */
    public String getClientVersion(){
     PackageManager
     packageManager=mContext.getPackageManager();
//     PackageManager.NameNotFoundException 这个异常找不到包名异常
     PackageInfo packageInfo=null;
     try {
         // Flags 0 asks only for the basic package fields, which include versionName.
         packageInfo=packageManager.getPackageInfo(mContext.getPackageName()
                        , 0);
     } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
     }
     
     return packageInfo.versionName;
    }
    /***
     * 获取设备的系统名
     * @return 获取设备的系统名
     */
	public String getDeviceName() {
		return Build.USER;
	}

	public String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public String getDeviceModel() {
		return Build.MODEL;
	}

	public String getIMEI() {
		// 获取IMEI号
		return ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE))
				.getDeviceId();
	}
    
    public String getIMSI() {
		// 获得Sim卡的IMSI编号
    	return ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
    }
    
    public String getPhoneMac() {
        WifiManager wm = (WifiManager) mContext
                .getSystemService(Context.WIFI_SERVICE);
        // Both the manager and its connection info are checked, so a missing Wi-Fi service gives
        // null instead of throwing.
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        return info == null ? null : info.getMacAddress();
    }
    
    public String getPhoneIp() {
        WifiManager wm = (WifiManager) mContext
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        // The IPv4 address is returned in dotted form.
        return info == null ? null : Formatter.formatIpAddress(info.getIpAddress());
    }
    
    public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (InetAddressUtils.isIPv4Address(inetAddress
                        		.getHostAddress())) {
							return inetAddress.getHostAddress();
						}
                    }
                }
            }
        } catch (SocketException e) {
        }  
        return null;
    }
    
    /** 获取基带版本 */  
	public String getBaseVersion() {  
		String Version = null;  
		try {  
			// SystemProperties is reached by reflection; get(key, default) gives "no message" when
			// the baseband property is unset, while any reflection failure is swallowed and leaves
			// null.
			Class cl = Class.forName("android.os.SystemProperties");  
			Method m = cl.getMethod("get", new Class[] { String.class, String.class });  
			Version = (String) m.invoke(null, new Object[] { "gsm.version.baseband", "no message" });  
		} catch (Exception e) {  
		}  
		return Version;  
	}  

	/** 获取内核版本 */  
	public String getKernelVersion() {  
		String kernelVersion = "";  
		InputStream inputStream = null;  
		try {  
			inputStream = new FileInputStream("/proc/version");  
		} catch (FileNotFoundException e) {  
			e.printStackTrace();  
			return kernelVersion;  
		}  
		// Lines are joined without separators, since /proc/version normally holds a single line.
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream), 8 * 1024);  
		String info = "";  
		String line = null;  
		try {  
			while ((line = bufferedReader.readLine()) != null) {  
				info += line;  
			}  
		} catch (IOException e) {  
			e.printStackTrace();  
		} finally{  
			// Runs whether or not reading failed, so the reader and stream are closed on both
			// paths.
			try {  
				bufferedReader.close();
				if (inputStream!=null) inputStream.close();
			} catch (IOException e) {  
				e.printStackTrace();  
			}  
		}

		try {
			// nothing was read from /proc/version
			if (info != "") {
				// For "Linux version 4.14.116-perf (user@host) ..." the first substring starts
				// just after "version " and the second stops at the next space, giving
				// "4.14.116-perf"; with no later space, substring(0, -1) throws
				// IndexOutOfBoundsException, which is caught and leaves the empty string.
				info = info.substring(info.indexOf("version ") + "version ".length());   
				kernelVersion = info.substring(0, info.indexOf(" "));  
			}
		} catch (IndexOutOfBoundsException e) { e.printStackTrace();  
		}  
		return kernelVersion; 
		} 
}
