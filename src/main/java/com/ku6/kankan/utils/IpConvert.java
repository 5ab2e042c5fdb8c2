/*
 * Converts between IPv4 text and numbers. str2Ip parses the text with InetAddress and packs its
 * first four bytes big-endian into an int. ip2long widens that int to an unsigned long, and
 * long2ip splits the low 32 bits back into dotted form. A host name instead of a literal makes
 * getByName perform a name lookup.
 */
package com.ku6.kankan.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class IpConvert {
	/*
     * 将127.0.0.1形式的IP地址转换成十进制整数，这里没有进行任何错误处理
     */
    public static int str2Ip(String ip) throws UnknownHostException {
        InetAddress inetAdd = InetAddress.getByName(ip);
        byte [] bytes = inetAdd.getAddress();
        int a, b, c, d;
        a = byte2int(bytes[0]);
        b = byte2int(bytes[1]);
        c = byte2int(bytes[2]);
        d = byte2int(bytes[3]);
        return a << 24 | b << 16 | c << 8 | d;
    }

	public static long ip2long(String ip) throws UnknownHostException {
		int ipint = str2Ip(ip);
		// Widening the example gives 3232235777.
		long ipLong = int2long(ipint);
		return ipLong;
    }

	public static long ip2longNoException(String ip) {
		try {
			int ipint = str2Ip(ip);
			long ipLong = int2long(ipint);
			return ipLong;
        } catch (UnknownHostException e) {
            return 0;
        }
	}

    /*
     * 将十进制整数形式转换成127.0.0.1形式的ip地址
     */
    public static String long2ip(long ip) {
        StringBuffer sb = new StringBuffer();
        int[] b = new int[4];
        // Each octet is shifted down and masked to 8 bits, and bits above 32 are ignored:
        // 3232235777 gives 192, 168, 1, 1.
        b[0] = (int) (ip >> 24 & 0xff);
        b[1] = (int) (ip >> 16 & 0xff);
        b[2] = (int) (ip >> 8 & 0xff);
        b[3] = (int) (ip & 0xff);
        sb.append(Integer.toString(b[0])).append('.')
                .append(Integer.toString(b[1])).append('.')
                .append(Integer.toString(b[2])).append('.')
                .append(Integer.toString(b[3]));
        return sb.toString();
    }

    /*
     * 将byte转为无符号整型
     */
    public static int byte2int(byte b) {
        // This gives the same result as b & 0xff: byte 0xC0 (-64) becomes 0x40 | 0x80 = 192.
        int x = b & 0x7f;
        if (b < 0)
            x = x | 0x80;
        return x;
    }

    /*
     * 将int转为无符号整型
     */
	public static long int2long(int i) {
		// Restores bit 31 as a positive long value, as i & 0xffffffffL would.
		long x = i & 0x7fffffffL;
		if (i < 0)
			x = x | 0x80000000L;
		return x;
	}

}
