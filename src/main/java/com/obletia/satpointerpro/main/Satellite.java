/*
 * Defines the record behind each row of the satellite picker and a static table of 261 entries,
 * each built from a position number, a display name and a signed longitude in degrees. The table
 * is created once when the class loads and is shared by every reader. Any change made through the
 * setters on one of its entries is therefore seen wherever the table is used. The list adapter
 * turns the position number into a saved preference key. The checked flag lives only in memory,
 * and this class never writes it out.
 */
package com.obletia.satpointerpro.main;

/**
 * One satellite row in the picker list. The longitude field holds the orbital longitude in
 * degrees: negative is west, positive is east. The adapter renders it with
 * a °W or °E suffix. position is the number used to build the saved check key "check" + position.
 * Entries that share a position number therefore share one saved check state.
 */
public class Satellite {
	/**
	 * This is not always the entry's slot in the table. Positions 0 to 170 match their array
	 * index. After that, 170 is used a second time (ABS-2I and Intelsat 902 both read key
	 * check170), and 183 and 187 are skipped. As a result, Intelsat 902 sits at index 171, Apstar
	 * 7 (position 184) sits at index 184, and Intelsat 701 (position 261) sits at index 260. Code
	 * that needs a saved key must read this field rather than use the array index.
	 */
	private int position;
	/**
	 * The empty default means an instance made with the no-arg constructor shows a blank label and
	 * a blank toString instead of null.
	 */
	private String name = "";
	/**
	 * This is a float, so the adapter's text comes from Float.toString. For example, -98F is drawn
	 * as "98.0°W" and 2.9F as "2.9°E". Whole degrees always gain a ".0".
	 */
	private float longitude = 0f;
    /**
     * This is held only in memory. The adapter sets its checkbox from SharedPreferences, not from
     * this flag, so setting it does not change what a row shows.
     */
    private boolean checked = false;

	/**
	 * The array reference is final, but each element is a mutable Satellite shared by all users,
	 * so setChecked or setName on satellites[i] changes it for everyone. Entries run broadly from
	 * -180 to 180, but not in strictly ascending order. Entry 203 (94.6) follows entry 202 (95),
	 * and pairs such as 179/180 (70.4) and 251/252 (158.1) share a longitude. Both ends of the
	 * range are present: -180 is drawn as "180.0°W" and 180 as "180.0°E", although they name the
	 * same meridian.
	 */
	public static final  Satellite satellites[] ={
													// index, name, orbital position in degrees (negative = west)
													new Satellite(0,"Intelsat 18 (IS-18)", -180F),
													new Satellite(1,"YAMAL 300K / Astra 3A", -177.1F),
													new Satellite(2,"NSS 9", -176.9F),
													new Satellite(3,"TDRS 10", -174.3F),
													new Satellite(4,"TDRS 11", -171.1F),
													new Satellite(5,"TDRS 5", -167.6F),
													new Satellite(6,"AMC 8", -139.0F),
													new Satellite(7,"AMC 7", -137.0F),
													new Satellite(8,"AMC 10", -135.0F),
													new Satellite(9,"GOES 15", -134.7F),
													new Satellite(10,"GALAXY 15 (G-15)", -133.0F),
													new Satellite(11,"AMC 11", -131.0F),
													new Satellite(12,"Galaxy 12", -129.0F),
													new Satellite(13,"Ciel 2 / AMC-1 (GE-1)", -128.8F),
													new Satellite(14,"Galaxy 13/Horizons 1", -127.0F),
													new Satellite(15,"Galaxy 14 / AMC 21", -125.0F),
													new Satellite(16,"Galaxy 18", -123.0F),
													new Satellite(17,"WGS F7 (USA 263)", -122.4F),
													new Satellite(18,"Galaxy 23", -121.0F),
													new Satellite(19,"DirecTV 7S / EchoStar 14 / EchoStar 7", -119.1F),
													new Satellite(20,"Anik F3", -118.7F),
													new Satellite(21,"Eutelsat 117 West A", -116.8F),
													new Satellite(22,"Sirius FM-6", -116.1F),
													new Satellite(23,"XM-1/XM-4 / VIASAT-1 / Eutelsat 115 West A", -115.2F),
													new Satellite(24,"Eutelsat 113 West A / MEXSAT 3", -113.0F),
													new Satellite(25,"WildBlue-1 / Terrestar-1", -111.2F),
													new Satellite(26,"DirecTV 5/EchoStar 10/11", -110.0F),
													new Satellite(27,"GOES 3", -108.0F),
													new Satellite(28,"Anik F1/F1R/G1 / EchoStar 17", -107.3F),
													new Satellite(29,"MSAT M1", -106.5F),
													new Satellite(30,"AMC 15/18", -105.0F),
													new Satellite(31,"GOES 14", -104.6F),
													new Satellite(32,"AMSC 1 / SES-3 / Spaceway 1 / DirecTV 10/12", -103.3F),
													new Satellite(33,"SDO", -102.4F),
													new Satellite(34,"SkyTerra 1 / DirecTV 4S/9S / SES 1", -101.3F),
													new Satellite(35,"DirecTV 8", -100.8F),
													new Satellite(36,"DirecTV 14/11 / Spaceway 2 / ", -99.2F),
													new Satellite(37,"InmaSat 4-F3", -98F),
													new Satellite(38,"Galaxy 19", -97F),
													new Satellite(39,"EchoStar 6 / Sirius FM-5", -96.2F),
													new Satellite(40,"DirectTV 15 / Intelsat 30/ Galaxy 3C", -95.2F),
													new Satellite(41,"Spaceway 3", -94.9F),
													new Satellite(42,"Galaxy 25", -93.1F),
													new Satellite(43,"ICO G1", -92.8F),
													new Satellite(44,"Brasilsat B3", -92F),
													new Satellite(45,"Nimiq 6 / Galaxy 17", -91.1F),
													new Satellite(46,"Galaxy 28", -89F),
													new Satellite(47,"TKSAT-1 / SES 2", -87.2F),
													new Satellite(48,"XM 5 / XM 3 / AMC 16", -85.2F),
													new Satellite(49,"Brasilsat B4 / Hispasat 1C", -84F),
													new Satellite(50,"AMC 9", -83F),
													new Satellite(51,"Nimiq 4", -82F),
													new Satellite(52,"AMC-2 (GE-2)", -80.8F),
													new Satellite(53,"SKY MEXICO-1", -78.8F),
													new Satellite(54,"Venesat / Simon Bolivar", -78F),
													new Satellite(55,"EchoStar 1 / QuetzSat 1 / EchoStar 8", -77.1F),
													new Satellite(56,"Intelsat 16 (IS-16)", -76.2F),
													new Satellite(57,"GOES 13 / STAR ONE C3 / Brasilsat B1", -75F),
													new Satellite(58,"Horizons 2", -74F),
													new Satellite(59,"DirecTV 1R/Nimiq 5", -72.5F),
													new Satellite(60,"AMC 6 / ARSAT 1", -72F),
													new Satellite(61,"Star One C2 / STAR ONE C4", -70F),
													new Satellite(62,"AMC-4 (GE-4) / AMC-3 (GE-3)", -67F),
													new Satellite(63,"Star One C1", -65F),
													new Satellite(64,"Brazilsat B2 / TELSTAR 14R / Estrela do Sul 1 ", -63.2F),
													new Satellite(65,"ABS-1A", -62.8F),
													new Satellite(66,"TDRS 3", -62.2F),
													new Satellite(67,"EchoStar 3/16/12", -61.5F),
													new Satellite(68,"Amazonas 3/2/4A", -61F),
													new Satellite(69,"Intelsat 21 (IS-21)", -58F),
													new Satellite(70,"Intelsat 805 / Galaxy 11 / Amazonas 1", -55.5F),
													new Satellite(71,"InmarSat 5-F2", -55F),
													new Satellite(72,"InmarSat 3-F4", -54F),
													new Satellite(73,"Intelsat 23 (IS-23)", -53F),
													new Satellite(74,"Intelsat 1R (IS-1R)", -50F),
													new Satellite(75,"Astra 1H / NSS-806 / Astra 1D", -47.7F),
													new Satellite(76,"TDRS 6", -45.7F),
													new Satellite(77,"EchoStar 15 / Intelsat 14 (IS-14)", -45.1F),
													new Satellite(78,"Intelsat 9 (IS-9) / Intelsat 11 (IS-11)", -43.1F),
													new Satellite(79,"TDRS 12 / SES-6", -40.9F),
													new Satellite(80,"NSS 10 / Telstar 11N", -37.5F),
													new Satellite(81,"NIMIQ 2", -36F),
													new Satellite(82,"Intelsat 903", -34.5F),
													new Satellite(83,"Skynet 4F", -34F),
													new Satellite(84,"HYLAS 1", -33.5F),
													new Satellite(85,"Intelsat 25 (IS-25)", -31.5F),
													new Satellite(86,"Hispasat 1E / Hispasat 1D / SPAINSAT", -30F),
													new Satellite(87,"Intelsat 701 (IS-701)", -29.5F),
													new Satellite(88,"Intelsat 907 (IS-907)", -27.5F),
													new Satellite(89,"Intelsat 905 (IS-905)", -24.5F),
													new Satellite(90,"SES 4", -22F),
													new Satellite(91,"NSS 7", -20F),
													new Satellite(92,"Intelsat 7 (IS-7) / LUCH (OLYMP) /Intelsat 901 (IS-901)", -18.2F),
													new Satellite(93,"Skynet 5C", -17.8F),
													new Satellite(94,"LUCH 5B", -16.1F),
													new Satellite(95,"InmarSat 3-F2", -15.5F),
													new Satellite(96,"Telstar 12 (ORION 2)", -15F),
													new Satellite(97,"EXPRESS-A4", -13.9F),
													new Satellite(98,"Atlantic Bird 1 / Eutelsat 12", -12.5F),
													new Satellite(99,"TDRS 9", -12.1F),
													new Satellite(100,"Express AM44", -11F),
													new Satellite(101,"Eutelsat 8 West A / Atlantic Bird 2", -8.1F),
													new Satellite(102,"Eutelsat 8 West C / Eutelsat 7 West A", -7.6F),
													new Satellite(103,"Nilesat 102 / Nilesat 201", -7F),
													new Satellite(104,"Syracuse 3B / Eutelsat 5 West A", -5F),
													new Satellite(105,"Thor 3",-4.3F),
													new Satellite(106,"Amos 2/3", -4F),
													new Satellite(107,"Meteosat 11 / ABS 3", -3.4F),
													new Satellite(108,"Skynet 4C / Intelsat 10-02", -1.1F),
													new Satellite(109,"Meteosat 10 / Thor 5/6/7", -0.6F),
													new Satellite(110,"Astra 1D",1.8F),
													new Satellite(111,"Astra 1C / 1D",2F),
													new Satellite(112,"Rascom QAF 1R / Eutelsat 3B", 2.9F),
													new Satellite(113,"Meteosat 8", 3.5F),
													new Satellite(114,"Eurobird 4A", 4F),
													new Satellite(115,"Astra 1E/4A", 4.8F),
													new Satellite(116,"Astra 2D / Skynet 4E", 5.2F),
													new Satellite(117,"Eutelsat 7A / 7B", 7F),
													new Satellite(118,"Eurobird 9A / Eutelsat Ka-Sat", 9F),
													new Satellite(119,"Meteosat 9", 9.3F),
													new Satellite(120,"Eutelsat 10A", 10F),
													new Satellite(121,"Hot Bird 13C/D/B", 13F),
													new Satellite(122,"COMSATBW-2", 13.2F),
													new Satellite(123,"Eutelsat 16C", 14.5F),
													new Satellite(124,"Eutelsat 16A", 16F),
													new Satellite(125,"TIANLIAN 1-03 / Amos 5 ", 16.8F),
													new Satellite(126,"Astra 1M/1N/1L/1KR", 19.2F),
													new Satellite(127,"Arabsat 5C", 20F),
													new Satellite(128,"AfriStar 1", 21F),
													new Satellite(129,"Artemis / Eutelsat 21B", 21.4F),
													new Satellite(130,"Astra 3B", 23.5F),
													new Satellite(131,"Skynet 5B / Imnarsat 3-F5", 24.4F),
													new Satellite(132,"Alphasat / Imnarsat 4-F2", 24.9F),
													new Satellite(133,"Eutelsat 25B", 25.5F),
													new Satellite(134,"Badr 4/5/6",26F),
													new Satellite(135,"Astra 2A/2G/2F", 28F),
													new Satellite(136,"Astra 2E", 28.5F),
													new Satellite(137,"XTAR-EUR", 29F),
													new Satellite(138,"AMC-14", 29.5F),
													new Satellite(139,"Arabsat 5A/Eutelsat 33A", 30.5F),
													new Satellite(140,"Hylas 2", 31F),
													new Satellite(141,"Astra 2B/5B", 31.5F),
													new Satellite(142,"Nato 4B", 32.5F),
													new Satellite(143,"Intelsat 702/ Eutelsat 28A/33B", 32.8F),
													new Satellite(144,"Eutelsat 36 A/B", 35.9F),
													new Satellite(145,"Athena Fidus", 37.8F),
													new Satellite(146,"Paksat 1R", 38F),
													new Satellite(147,"Hellas Sat 2",39F),
													new Satellite(148,"Express AM7", 40F),
													new Satellite(149,"Turksat 2A/3A/4A", 42F),
													new Satellite(150,"NIGCOMSAT 1R", 42.6F),
													new Satellite(151,"THURAYA-2", 44.1F),
													new Satellite(152,"Astra 1F", 44.5F),
													new Satellite(153,"Intelsat 12", 45F),
													new Satellite(154,"Azerspace 1 / Astra 2C", 46F),
													new Satellite(155,"Syracuse 3A", 47F),
													new Satellite(156,"Intelsat 10 / Yahsat 1B", 47.5F),
													new Satellite(157,"Eutelsat 48D/48A", 48.1F),
													new Satellite(158,"Yamal 202", 49F),
													new Satellite(159,"Intelsat 26", 50F),
													new Satellite(160,"NSS-5", 51.2F),
													new Satellite(161,"Turkmenalem / Monacosat", 52F),
													new Satellite(162,"Yahsat 1A / Skynet 5D", 52.5F),
													new Satellite(163,"Express AM6", 53F),
													new Satellite(164,"GSAT 8/16 / IRNSS 1A/1B", 55.1F),
													new Satellite(165,"EXPRESS AT1", 56F),
													new Satellite(166,"NSS 12", 57F),
													new Satellite(167,"Meteosat 7", 57.8F),
													new Satellite(168,"Kazsat 3 / Beidou G5", 58.5F),
													new Satellite(169,"ASTRA 1G / Intelsat 904", 59.9F),
													new Satellite(170,"ABS-2I", 61F),
													new Satellite(170,"Intelsat 902", 62F),
													new Satellite(171,"Inmarsat 5-F1", 62.6F),
													new Satellite(172,"ComsatBW 1", 63F),
													new Satellite(173,"Intelsat 906 / Inmarsat 3-F1", 64.2F),
													new Satellite(174,"Amos 4", 65F),
													new Satellite(175,"Intelsat 17/26", 66F),
													new Satellite(176,"Galaxy 27", 66.5F),
													new Satellite(177,"Intelsat 20", 68.5F),
													new Satellite(178,"RADUGA 1M", 70F),
													new Satellite(179,"Eutelsat 70B", 70.4F),
													new Satellite(180,"LEASAT 5 - Intelsat 22", 70.4F),
													new Satellite(181,"Kalpana 1/Insat 3C/4CR / Gsat7/14", 74F),
													new Satellite(182,"ABS 2 / ELEKTRO-L 1", 74.9F),
													new Satellite(184,"Apstar 7", 76.5F),
													new Satellite(185,"Thaicom 5/6", 78.5F),
													new Satellite(186,"COSMOS 2473/EXPRESS-AM2/BEIDOU G6/TIANLIAN 1", 79.9F),
													new Satellite(188,"IRNSS-1C / INSAT-4A / GSAT 12/10 / JCSAT 4A/3D", 82F),
													new Satellite(189,"HORIZONS-2/TDRS 7", 84.9F),
													new Satellite(190,"Raduga 1M / Intelsat 15", 85.3F),
													new Satellite(191,"Fengyum 2E / Kazsat 2", 86.3F),
													new Satellite(192,"ChinaSat 12", 87.5F),
													new Satellite(193,"ST 2", 88F),
													new Satellite(194,"Skynet 5A", 88.7F),
													new Satellite(195,"TDRS 8", 89.1F),
													new Satellite(196,"Yamal 401", 90F),
													new Satellite(197,"Kodama", 90.8F),
													new Satellite(198,"Measat 3/3A/3B", 91.5F),
													new Satellite(199,"ChinaSat 9", 92.2F),
													new Satellite(200,"Insat 3A/4B", 93.5F),
													new Satellite(201,"LUCH 5V", 94.6F),
													new Satellite(202,"SES 8 / NSS 6 / BEIDOU IGSO 4", 95F),
													new Satellite(203,"BEIDOU IGSO 5", 94.6F),
													new Satellite(204,"Express AM33", 96.5F),
													new Satellite(205,"BEIDOU I1-S", 97.4F),
													new Satellite(206,"Chinasat 11/2A", 98F),
													new Satellite(207,"THURAYA 3", 98.6F),
													new Satellite(208,"AsiaSat 5 / ZHONGXING-22A", 100.5F),
													new Satellite(209,"Express AM3", 103F),
													new Satellite(210,"FENGYUN 2G", 104.1F),
													new Satellite(211,"AsiaStar", 105F),
													new Satellite(212,"AsiaSat 7/8", 105.5F),
													new Satellite(213,"NSS 11/Telkom 1/SES 7", 108F),
													new Satellite(214,"BSAT 2A/3A/3B/ChinaSat 5C/N-Sat 110", 110F),
													new Satellite(215,"ChinaSat 10 / BEIDOU G3", 110.5F),
													new Satellite(216,"IRNSS-1D", 111.7F),
													new Satellite(217,"FENGYUN 2F", 112.1F),
													new Satellite(218,"Koreasat 5/Palapa D", 113F),
													new Satellite(219,"ZHONGXING-6B", 115.5F),
													new Satellite(220,"Koreasat 6 / ABS-7 ", 116F),
													new Satellite(221,"Telkom 2", 118F),
													new Satellite(222,"THAICOM 4",119.5F),
													new Satellite(223,"AsiaSat 6", 119.9F),
													new Satellite(224,"AsiaSat 4", 122.2F),
													new Satellite(225,"FENGYUN 2D", 123.6F),
													new Satellite(226,"JCSAT-13D",124F),
													new Satellite(227,"ChinaSat 6A", 125F),
													new Satellite(228,"JCSAT 3A/RA / COMS 1", 128F),
													new Satellite(229,"CHINASAT 1A", 129.8F),
													new Satellite(230,"ZHONGXING-20A", 130.1F),
													new Satellite(231,"JCSAT 5A/Vinasat 1/2", 132F),
													new Satellite(232,"Apstar 6", 134F),
													new Satellite(233,"N-Star C", 136F),
													new Satellite(234,"Apstar 5 (Telstar 18)", 138F),
													new Satellite(235,"EXPRESS-AT2 / BEIDOU G1 /HIMAWARI-6 / Express AM5", 140F),
													new Satellite(236,"HIMAWARI 8", 140.7F),
													new Satellite(237,"Chinasat 5A", 142.1F),
													new Satellite(238,"KIZUNA (WINDS)", 143F),
													new Satellite(239,"Inmarsat 4 F1", 143.5F),
													new Satellite(240,"Superbird C2", 144F),
													new Satellite(241,"HIMAWARI 7 / Express A2", 145F),
													new Satellite(242,"KIKU-8", 145.7F),
													new Satellite(243,"PALAPA C2 / ABS 5", 146F),
													new Satellite(244,"AFRICASAT-2 (MEASAT-2)", 148F),
													new Satellite(245,"JCSAT 1B", 150F),
													new Satellite(246,"ASIASAT 3S", 150.5F),
													new Satellite(247,"Optus D2", 152F),
													new Satellite(248,"JCSAT 2A", 154F),
													new Satellite(249,"Optus C1/D3", 156F),
													new Satellite(250,"Intelsat 5", 157F),
													new Satellite(251,"SuperBird A3",158.1F),
													new Satellite(252,"ABS 6", 158.1F),
													new Satellite(253,"Optus D1 / BEIDOU G4", 160F),
													new Satellite(254,"Superbird B2", 162F),
													new Satellite(255,"Optus 10/B3", 164F),
													new Satellite(256,"Intelsat 19", 166F),
													new Satellite(257,"LUCH 5A / TIANLIAN 1-02", 166.9F),
													new Satellite(258,"Intelsat 8", 169F),
													new Satellite(259,"RADUGA-1 8", 171F),
													new Satellite(260,"Eutelsat 172A (GE-23)", 172F),
													new Satellite(261,"Intelsat 701", 180F)};

	/**
	 * Leaves position at 0, name empty and longitude 0. Position 0 gives the same preference key
	 * as the first table entry, and longitude 0 is drawn as "0.0°E".
	 */
	public Satellite() {
	}

	/**
	 * Longitude is in degrees, e.g. -72.5 for 72.5°W. The arguments are stored as given, with no
	 * range check or null check on name.
	 */
	public Satellite(int position, String name, float longitude) {
		// Only Object's constructor runs here. The field initializers then set name to "",
		// longitude to 0 and checked to false, and the assignments below overwrite name and
		// longitude. Every new entry therefore starts unchecked.
		super();
		this.position = position;
		this.name = name;
		this.longitude = longitude;
	}

	/**
	 * The adapter appends this to "check" to form the preference key it reads for the row. For
	 * example, position 42 reads "check42".
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * Changing this moves the entry to a different saved key, so its checkbox then shows whatever
	 * is stored under the new number. The table's order does not change.
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	public float getLongitude() {
		return longitude;
	}

	/**
	 * Only the sign picks the suffix. A value below 0 is drawn as west with its sign dropped (for
	 * example, -0.6 becomes "0.6°W"). Anything else, including negative zero, takes the east
	 * branch.
	 */
	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public String getName() {
		return name;
	}

	/**
	 * toString returns this same field, so renaming also changes any text produced through
	 * toString.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public boolean isChecked() {
	    return checked;
	}

	/**
	 * This changes only the in-memory flag. Nothing here stores it, so it is lost when the object
	 * is rebuilt and does not reach the "check" + position preference.
	 */
	public void setChecked(boolean checked) {
	    this.checked = checked;
	}

	/**
	 * This returns the bare name with no longitude, so any widget that labels items through
	 * toString shows only the name. If a null name was passed to the constructor, this returns
	 * null.
	 */
	public String toString() {
		return name;
	}

	/**
	 * This flips the in-memory flag. Two calls restore the original value. As with setChecked, the
	 * saved preference is not touched.
	 */
	public void toggleChecked() {
		checked = !checked;
	}
}
