/*
 * Builds the game's fixed data when constructed: paired English and Finnish country-name lists for
 * seven regions, a one-question list in each language, and a table of stamp textures indexed by
 * stamp ID. It also keeps a pool of stamp IDs not yet handed out. returnUnaskedStampID draws one
 * ID at random, removes it, and writes the remaining pool back to the host's woSStampData as a
 * '#'-separated string. A later construction reads that string back, or rebuilds the pool from
 * every ID whose texture file exists when nothing usable is stored. The texture table must be
 * filled before the pool is rebuilt, because rebuilding scans it for non-null slots.
 */
package fi.evlanor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;

/**
 * Other classes read the lists through public fields. Inside this class, the country and question
 * lists are only assigned in the constructor and never changed afterwards.
 */
public class DataArrays {
    /**
     * Indexed by stamp ID, 0 to 399 once populateStampArrays has run. A slot stays null when no
     * JPEG for that ID exists under stamps/, and the reset scan treats null as meaning there is no
     * such stamp.
     */
    public Texture[] stampTextureArray;
    /**
     * Pool of stamp IDs not yet returned by returnUnaskedStampID. Each entry is meant as an index
     * into stampTextureArray. Position in the list carries no meaning, because draws pick a random
     * position. The field is package-private, so other classes in fi.evlanor can also reach it.
     */
    ArrayList<Integer> unaskedStampIDArrayList;

    /**
     * Supplies the asset manager and woSStampData, the store read with contains/getString and
     * written with putString/flush that holds the pool between constructions.
     */
    WorldOfStamps host;

    /**
     * Each region has an English list and a Finnish list built by the same method. The two are
     * aligned by position, so index n names the same country in both, as the matching numbered
     * comments in the builders show.
     */
    public ArrayList<String> europeanCountriesEnglish;
    public ArrayList<String> europeanCountriesFinnish;

    public ArrayList<String> northAmericanCountriesEnglish;
    public ArrayList<String> northAmericanCountriesFinnish;

    public ArrayList<String> southAmericanCountriesEnglish;
    public ArrayList<String> southAmericanCountriesFinnish;

    public ArrayList<String> middleEasternCountriesEnglish;
    public ArrayList<String> middleEasternCountriesFinnish;

    public ArrayList<String> asianCountriesEnglish;
    public ArrayList<String> asianCountriesFinnish;

    public ArrayList<String> africanCountriesEnglish;
    public ArrayList<String> africanCountriesFinnish;

    public ArrayList<String> oceanianCountriesEnglish;
    public ArrayList<String> oceanianCountriesFinnish;

    /**
     * Each of these lists holds a single question at index 0.
     */
    public ArrayList<String> standardQuestionsEnglish;
    public ArrayList<String> standardQuestionsFinnish;

    /**
     * Only the last call depends on order. The country and question lists use neither host nor
     * each other, but populateStampArrays dereferences host, so host must be assigned before it
     * runs.
     */
    public DataArrays(WorldOfStamps passedHost) {
        host = passedHost;

        // Each call returns a fresh list. Passing "English" selects the English names, and any
        // other string falls into the Finnish branch.
        europeanCountriesEnglish = populateEuropeanCountries("English");
        europeanCountriesFinnish = populateEuropeanCountries("Finnish");

        northAmericanCountriesEnglish = populateNorthAmericanCountries("English");
        northAmericanCountriesFinnish = populateNorthAmericanCountries("Finnish");

        southAmericanCountriesEnglish = populateSouthAmericanCountries("English");
        southAmericanCountriesFinnish = populateSouthAmericanCountries("Finnish");

        middleEasternCountriesEnglish = populateMiddleEasternCountries("English");
        middleEasternCountriesFinnish = populateMiddleEasternCountries("Finnish");

        asianCountriesEnglish = populateAsianCountries("English");
        asianCountriesFinnish = populateAsianCountries("Finnish");

        africanCountriesEnglish = populateAfricanCountries("English");
        africanCountriesFinnish = populateAfricanCountries("Finnish");

        oceanianCountriesEnglish = populateOceanianCountries("English");
        oceanianCountriesFinnish = populateOceanianCountries("Finnish");

        standardQuestionsEnglish = populateStandardQuestions("English");
        standardQuestionsFinnish = populateStandardQuestions("Finnish");

        // Runs last because it reads the asset manager and woSStampData through host, which is
        // assigned on the constructor's first line.
        populateStampArrays();
    }

    /**
     * Returns a new list of 51 names in the fixed order given by the numbered comments.
     * language.equals is called on the argument, so a null language throws NullPointerException.
     * Every value other than exactly "English", including "english" in lower case, yields the
     * Finnish list.
     */
    private ArrayList<String> populateEuropeanCountries(String language) {
        ArrayList<String> returnArrayList = new ArrayList<String>();

        if (language.equals("English")) {
            // The trailing numbers are one-based positions. Albania is commented 1 but sits at
            // list index 0, so index i holds the entry commented i+1.
            returnArrayList.add("Albania");             //1
            returnArrayList.add("Andorra");             //2
            returnArrayList.add("Armenia");             //3
            returnArrayList.add("Austria");             //4
            returnArrayList.add("Azerbaijan");          //5
            returnArrayList.add("Belarus");             //6
            returnArrayList.add("Belgium");             //7
            returnArrayList.add("Bosnia and Herzegovina");  //8
            returnArrayList.add("Bulgaria");            //9
            returnArrayList.add("Croatia");             //10
            returnArrayList.add("Cyprus");              //11
            returnArrayList.add("Czech Republic");      //12
            returnArrayList.add("Denmark");             //13
            returnArrayList.add("Estonia");             //14
            returnArrayList.add("Finland");             //15
            returnArrayList.add("France");              //16
            returnArrayList.add("Georgia");             //17
            returnArrayList.add("Germany");             //18
            returnArrayList.add("Greece");              //19
            returnArrayList.add("Hungary");             //20
            returnArrayList.add("Iceland");             //21
            returnArrayList.add("Ireland");             //22
            returnArrayList.add("Italy");               //23
            // Kazakhstan, Armenia, Azerbaijan and Georgia also appear in the Asian list. The
            // region lists are independent, so one country name can occur in several of them.
            returnArrayList.add("Kazakhstan");          //24
            returnArrayList.add("Kosovo");              //25
            returnArrayList.add("Latvia");              //26
            returnArrayList.add("Liechtenstein");       //27
            returnArrayList.add("Lithuania");           //28
            returnArrayList.add("Luxembourg");          //29
            returnArrayList.add("Macedonia");           //30
            returnArrayList.add("Malta");               //31
            returnArrayList.add("Moldova");             //32
            returnArrayList.add("Monaco");              //33
            returnArrayList.add("Montenegro");          //34
            returnArrayList.add("Netherlands");         //35
            returnArrayList.add("Norway");              //36
            returnArrayList.add("Poland");              //37
            returnArrayList.add("Portugal");            //38
            returnArrayList.add("Romania");             //39
            returnArrayList.add("Russia");              //40
            returnArrayList.add("San Marino");          //41
            returnArrayList.add("Serbia");              //42
            returnArrayList.add("Slovakia");            //43
            returnArrayList.add("Slovenia");            //44
            returnArrayList.add("Spain");               //45
            returnArrayList.add("Sweden");              //46
            returnArrayList.add("Switzerland");         //47
            returnArrayList.add("Turkey");              //48
            returnArrayList.add("Ukraine");             //49
            returnArrayList.add("United Kingdom");      //50
            returnArrayList.add("Vatican City");        //51
        } else {
            // The Finnish branch keeps the same order and count (51) as the English one. Where the
            // Finnish name matches the English, the same string is added again so the positions
            // still line up. For example, index 3 is Austria in English and Itävalta here.
            returnArrayList.add("Albania");             //1
            returnArrayList.add("Andorra");             //2
            returnArrayList.add("Armenia");             //3
            returnArrayList.add("Itävalta");            //4
            returnArrayList.add("Azerbaijan");          //5
            returnArrayList.add("Valkovenäjä");         //6
            returnArrayList.add("Belgia");              //7
            returnArrayList.add("Bosnia ja Herzegovina");   //8
            returnArrayList.add("Bulgaria");            //9
            returnArrayList.add("Kroatia");             //10
            returnArrayList.add("Kypros");              //11
            returnArrayList.add("Tsekki");              //12
            returnArrayList.add("Tanska");              //13
            returnArrayList.add("Viro");                //14
            returnArrayList.add("Suomi");               //15
            returnArrayList.add("Ranska");              //16
            returnArrayList.add("Georgia");             //17
            returnArrayList.add("Saksa");               //18
            returnArrayList.add("Kreikka");             //19
            returnArrayList.add("Unkari");              //20
            returnArrayList.add("Islanti");             //21
            returnArrayList.add("Irlanti");             //22
            returnArrayList.add("Italia");              //23
            returnArrayList.add("Kazakhstan");          //24
            returnArrayList.add("Kosovo");              //25
            returnArrayList.add("Latvia");              //26
            returnArrayList.add("Liechtenstein");       //27
            returnArrayList.add("Liettua");             //28
            returnArrayList.add("Luxemburg");           //29
            returnArrayList.add("Makedonia");           //30
            returnArrayList.add("Malta");               //31
            returnArrayList.add("Moldova");             //32
            returnArrayList.add("Monaco");              //33
            returnArrayList.add("Montenegro");          //34
            returnArrayList.add("Alankomaat");          //35
            returnArrayList.add("Norja");               //36
            returnArrayList.add("Puola");               //37
            returnArrayList.add("Portugali");           //38
            returnArrayList.add("Romania");             //39
            returnArrayList.add("Venäjä");              //40
            returnArrayList.add("San Marino");          //41
            returnArrayList.add("Serbia");              //42
            returnArrayList.add("Slovakia");            //43
            returnArrayList.add("Slovenia");            //44
            returnArrayList.add("Espanja");             //45
            returnArrayList.add("Ruotsi");              //46
            returnArrayList.add("Sveitsi");             //47
            returnArrayList.add("Turkki");              //48
            returnArrayList.add("Ukraina");             //49
            returnArrayList.add("Yhdistynyt kuningaskunta");    //50
            returnArrayList.add("Vatikaani");           //51
        }

        return returnArrayList;
    }

    /**
     * Same pattern as the European builder, with 23 entries per language. For example, index 4
     * (commented 5) is Canada in English and Kanada in Finnish.
     */
    private ArrayList<String> populateNorthAmericanCountries(String language) {
        ArrayList<String> returnArrayList = new ArrayList<String>();

        if (language.equals("English")) {
            returnArrayList.add("Antigua and Barbuda");                 //1
            returnArrayList.add("Bahamas");                             //2
            returnArrayList.add("Barbados");                            //3
            returnArrayList.add("Belize");                              //4
            returnArrayList.add("Canada");                              //5
            returnArrayList.add("Costa Rica");                          //6
            returnArrayList.add("Cuba");                                //7
            returnArrayList.add("Dominica");                            //8
            returnArrayList.add("Dominican Republic");                  //9
            returnArrayList.add("El Salvador");                         //10
            returnArrayList.add("Grenada");                             //11
            returnArrayList.add("Guatemala");                           //12
            returnArrayList.add("Haiti");                               //13
            returnArrayList.add("Honduras");                            //14
            returnArrayList.add("Jamaica");                             //15
            returnArrayList.add("Mexico");                              //16
            returnArrayList.add("Nicaragua");                           //17
            returnArrayList.add("Panama");                              //18
            returnArrayList.add("Saint Kitts and Nevis");               //19
            returnArrayList.add("Saint Lucia");                         //20
            returnArrayList.add("Saint Vincent and the Grenadines");    //21
            returnArrayList.add("Trinidad and Tobago");                 //22
            returnArrayList.add("United States of America");            //23
        } else {
            returnArrayList.add("Antigua ja Barbuda");                  //1
            returnArrayList.add("Bahama");                              //2
            returnArrayList.add("Barbados");                            //3
            returnArrayList.add("Belize");                              //4
            returnArrayList.add("Kanada");                              //5
            returnArrayList.add("Costa Rica");                          //6
            returnArrayList.add("Kuuba");                               //7
            returnArrayList.add("Dominica");                            //8
            returnArrayList.add("Dominikaaninen Tasavalta");            //9
            returnArrayList.add("El Salvador");                         //10
            returnArrayList.add("Grenada");                             //11
            returnArrayList.add("Guatemala");                           //12
            returnArrayList.add("Haiti");                               //13
            returnArrayList.add("Honduras");                            //14
            returnArrayList.add("Jamaika");                             //15
            returnArrayList.add("Meksiko");                             //16
            returnArrayList.add("Nicaragua");                           //17
            returnArrayList.add("Panama");                              //18
            returnArrayList.add("Saint Kitts ja Nevis");                //19
            returnArrayList.add("Saint Lucia");                         //20
            returnArrayList.add("Saint Vincent ja Grenadiinit");        //21
            returnArrayList.add("Trinidad ja Tobago");                  //22
            returnArrayList.add("Yhdysvallat");                         //23
        }

        return returnArrayList;
    }

    /**
     * Builds 12 entries per language, paired by position like the other region lists.
     */
    private ArrayList<String> populateSouthAmericanCountries(String language) {
        ArrayList<String> returnArrayList = new ArrayList<String>();

        if (language.equals("English")) {
            returnArrayList.add("Argentina");       //1
            returnArrayList.add("Bolivia");         //2
            returnArrayList.add("Brazil");          //3
            returnArrayList.add("Chile");           //4
            returnArrayList.add("Colombia");        //5
            returnArrayList.add("Ecuador");         //6
            returnArrayList.add("Guyana");          //7
            returnArrayList.add("Paraguay");        //8
            returnArrayList.add("Peru");            //9
            returnArrayList.add("Suriname");        //10
            returnArrayList.add("Uruguay");         //11
            returnArrayList.add("Venezuela");       //12
        } else {
            returnArrayList.add("Argentiina");      //1
            returnArrayList.add("Bolivia");         //2
            returnArrayList.add("Brasilia");        //3
            returnArrayList.add("Chile");           //4
            returnArrayList.add("Kolumbia");        //5
            returnArrayList.add("Ecuador");         //6
            returnArrayList.add("Guyana");          //7
            returnArrayList.add("Paraguay");        //8
            returnArrayList.add("Peru");            //9
            returnArrayList.add("Suriname");        //10
            returnArrayList.add("Uruguay");         //11
            returnArrayList.add("Venezuela");       //12
        }

        return returnArrayList;
    }

    /**
     * Builds 16 entries per language. Cyprus, Egypt and Turkey also occur in other region lists,
     * so a name alone does not point to a single region list.
     */
    private ArrayList<String> populateMiddleEasternCountries(String language) {
        ArrayList<String> returnArrayList = new ArrayList<String>();

        if (language.equals("English")) {
            returnArrayList.add("Bahrain");                 //1
            returnArrayList.add("Cyprus");                  //2
            returnArrayList.add("Egypt");                   //3
            returnArrayList.add("Iran");                    //4
            returnArrayList.add("Iraq");                    //5
            returnArrayList.add("Israel");                  //6
            returnArrayList.add("Jordan");                  //7
            returnArrayList.add("Kuwait");                  //8
            returnArrayList.add("Lebanon");                 //9
            returnArrayList.add("Oman");                    //10
            returnArrayList.add("Qatar");                   //11
            returnArrayList.add("Saudi Arabia");            //12
            returnArrayList.add("Syria");                   //13
            returnArrayList.add("Turkey");                  //14
            returnArrayList.add("United Arab Emirates");    //15
            returnArrayList.add("Yemen");                   //16
        } else {
            returnArrayList.add("Bahrain");                  //1
            returnArrayList.add("Kypros");                  //2
            returnArrayList.add("Egypti");                  //3
            returnArrayList.add("Iran");                    //4
            returnArrayList.add("Iraq");                    //5
            returnArrayList.add("Israel");                  //6
            returnArrayList.add("Jordan");                  //7
            returnArrayList.add("Kuwait");                  //8
            returnArrayList.add("Libanon");                 //9
            returnArrayList.add("Oman");                    //10
            returnArrayList.add("Qatar");                   //11
            returnArrayList.add("Saudi-Arabia");            //12
            returnArrayList.add("Syyria");                  //13
            returnArrayList.add("Turkki");                  //14
            returnArrayList.add("Yhdistyneet arabiemiirikunnat");   //15
            returnArrayList.add("Jemen");                   //16
        }

        return returnArrayList;
    }

    /**
     * Builds 34 entries per language, paired by position. Several names that are spelled the same
     * in both languages are repeated in both branches to keep the pairing.
     */
    private ArrayList<String> populateAsianCountries(String language) {
        ArrayList<String> returnArrayList = new ArrayList<String>();

        if (language.equals("English")) {
            returnArrayList.add("Afghanistan");     //1
            returnArrayList.add("Armenia");         //2
            returnArrayList.add("Azerbaijan");      //3
            returnArrayList.add("Bahrain");         //4
            returnArrayList.add("Bangladesh");      //5
            returnArrayList.add("Bhutan");          //6
            returnArrayList.add("Brunei");          //7
            returnArrayList.add("Cambodia");        //8
            returnArrayList.add("China");           //9
            returnArrayList.add("Georgia");         //10
            returnArrayList.add("India");           //11
            returnArrayList.add("Indonesia");       //12
            returnArrayList.add("Japan");           //13
            returnArrayList.add("Kazakhstan");      //14
            returnArrayList.add("Kyrgyzstan");      //15
            returnArrayList.add("Laos");            //16
            returnArrayList.add("Malaysia");        //17
            returnArrayList.add("Maldives");        //18
            returnArrayList.add("Mongolia");        //19
            returnArrayList.add("Myanmar");         //20
            returnArrayList.add("Nepal");           //21
            returnArrayList.add("North Korea");     //22
            returnArrayList.add("Pakistan");        //23
            returnArrayList.add("Philippines");     //24
            returnArrayList.add("Singapore");       //25
            returnArrayList.add("South Korea");     //26
            returnArrayList.add("Sri Lanka");       //27
            returnArrayList.add("Taiwan");          //28
            returnArrayList.add("Tajikistan");      //29
            returnArrayList.add("Thailand");        //30
            returnArrayList.add("Timor-Leste");     //31
            returnArrayList.add("Turkmenistan");    //32
            returnArrayList.add("Uzbekistan");      //33
            returnArrayList.add("Vietnam");         //34
        } else {
            returnArrayList.add("Afghanistan");     //1
            returnArrayList.add("Armenia");         //2
            returnArrayList.add("Azerbaijan");      //3
            returnArrayList.add("Bahrain");         //4
            returnArrayList.add("Bangladesh");      //5
            returnArrayList.add("Bhutan");          //6
            returnArrayList.add("Brunei");          //7
            returnArrayList.add("Kambodža");        //8
            returnArrayList.add("Kiina");           //9
            returnArrayList.add("Georgia");         //10
            returnArrayList.add("Intia");           //11
            returnArrayList.add("Indonesia");       //12
            returnArrayList.add("Japani");          //13
            returnArrayList.add("Kazakstan");       //14
            returnArrayList.add("Kirgisia");        //15
            returnArrayList.add("Laos");            //16
            returnArrayList.add("Malesia");         //17
            returnArrayList.add("Malediivit");      //18
            returnArrayList.add("Mongolia");        //19
            returnArrayList.add("Myanmar");         //20
            returnArrayList.add("Nepal");           //21
            returnArrayList.add("Pohjois-Korea");   //22
            returnArrayList.add("Pakistan");        //23
            returnArrayList.add("Filippiinit");     //24
            returnArrayList.add("Singapore");       //25
            returnArrayList.add("Etelä-Korea");     //26
            returnArrayList.add("Sri Lanka");       //27
            returnArrayList.add("Taiwan");          //28
            returnArrayList.add("Tajikistan");      //29
            returnArrayList.add("Thaimaa");         //30
            returnArrayList.add("Itä-Timor");       //31
            returnArrayList.add("Turkmenistan");    //32
            returnArrayList.add("Uzbekistan");      //33
            returnArrayList.add("Vietnam");         //34
        }

        return returnArrayList;
    }

    /**
     * Builds 54 entries per language, paired by position. For example, index 44 (commented 45) is
     * South Africa in English and Etelä-Afrikka in Finnish.
     */
    private ArrayList<String> populateAfricanCountries(String language) {
        ArrayList<String> returnArrayList = new ArrayList<String>();

        if (language.equals("English")) {
            returnArrayList.add("Algeria");                     //1
            returnArrayList.add("Angola");                      //2
            returnArrayList.add("Benin");                       //3
            returnArrayList.add("Botswana");                    //4
            returnArrayList.add("Burkina Faso");                //5
            returnArrayList.add("Burundi");                     //6
            returnArrayList.add("Cabo Verde");                  //7
            returnArrayList.add("Cameroon");                    //8
            returnArrayList.add("Central African Republic");    //9
            returnArrayList.add("Chad");                        //10
            returnArrayList.add("Comoros");                     //11
            returnArrayList.add("Democratic Republic of the Congo");//12
            returnArrayList.add("Republic of the Congo");       //13
            // Inside a double-quoted Java string, \' is just an apostrophe, so the stored value is
            // Cote d'Ivoire.
            returnArrayList.add("Cote d\'Ivoire");              //14
            returnArrayList.add("Djibouti");                    //15
            returnArrayList.add("Egypt");                       //16
            returnArrayList.add("Equatorial Guinea");           //17
            returnArrayList.add("Eritrea");                     //18
            returnArrayList.add("Ethiopia");                    //19
            returnArrayList.add("Gabon");                       //20
            returnArrayList.add("Gambia");                      //21
            returnArrayList.add("Ghana");                       //22
            returnArrayList.add("Guinea");                      //23
            returnArrayList.add("Guinea-Bissau");               //24
            returnArrayList.add("Kenya");                       //25
            returnArrayList.add("Lesotho");                     //26
            returnArrayList.add("Liberia");                     //27
            returnArrayList.add("Libya");                       //28
            returnArrayList.add("Madagascar");                  //29
            returnArrayList.add("Malawi");                      //30
            returnArrayList.add("Mali");                        //31
            returnArrayList.add("Mauritania");                  //32
            returnArrayList.add("Mauritius");                   //33
            returnArrayList.add("Morocco");                     //34
            returnArrayList.add("Mozambique");                  //35
            returnArrayList.add("Namibia");                     //36
            returnArrayList.add("Niger");                       //37
            returnArrayList.add("Nigeria");                     //38
            returnArrayList.add("Rwanda");                      //39
            returnArrayList.add("Sao Tome and Principe");       //40
            returnArrayList.add("Senegal");                     //41
            returnArrayList.add("Seychelles");                  //42
            returnArrayList.add("Sierra Leone");                //43
            returnArrayList.add("Somalia");                     //44
            returnArrayList.add("South Africa");                //45
            returnArrayList.add("South Sudan");                 //46
            returnArrayList.add("Sudan");                       //47
            returnArrayList.add("Swaziland");                   //48
            returnArrayList.add("Tanzania");                    //49
            returnArrayList.add("Togo");                        //50
            returnArrayList.add("Tunisia");                     //51
            returnArrayList.add("Uganda");                      //52
            returnArrayList.add("Zambia");                      //53
            returnArrayList.add("Zimbabwe");                    //54
        } else {
            returnArrayList.add("Algeria");                     //1
            returnArrayList.add("Angola");                      //2
            returnArrayList.add("Benin");                       //3
            returnArrayList.add("Botswana");                    //4
            returnArrayList.add("Burkina Faso");                //5
            returnArrayList.add("Burundi");                     //6
            returnArrayList.add("Cabo Verde");                  //7
            returnArrayList.add("Kamerun");                     //8
            returnArrayList.add("Keski-Afrikan tasavalta");     //9
            returnArrayList.add("Chad");                        //10
            returnArrayList.add("Komorit");                     //11
            returnArrayList.add("Kongon demokraattinen tasavalta");//12
            returnArrayList.add("Kongon tasavalta");            //13
            returnArrayList.add("Norsunluurannikko");           //14
            returnArrayList.add("Djibouti");                    //15
            returnArrayList.add("Egypt");                       //16
            returnArrayList.add("Equatorial Guinea");           //17
            returnArrayList.add("Eritrea");                     //18
            returnArrayList.add("Etiopia");                     //19
            returnArrayList.add("Gabon");                       //20
            returnArrayList.add("Gambia");                      //21
            returnArrayList.add("Ghana");                       //22
            returnArrayList.add("Guinea");                      //23
            returnArrayList.add("Guinea-Bissau");               //24
            returnArrayList.add("Kenia");                       //25
            returnArrayList.add("Lesotho");                     //26
            returnArrayList.add("Liberia");                     //27
            returnArrayList.add("Libya");                       //28
            returnArrayList.add("Madagaskar");                  //29
            returnArrayList.add("Malawi");                      //30
            returnArrayList.add("Mali");                        //31
            returnArrayList.add("Mauritania");                  //32
            returnArrayList.add("Mauritius");                   //33
            returnArrayList.add("Marokko");                     //34
            returnArrayList.add("Mozambique");                  //35
            returnArrayList.add("Namibia");                     //36
            returnArrayList.add("Niger");                       //37
            returnArrayList.add("Nigeria");                     //38
            returnArrayList.add("Ruanda");                      //39
            returnArrayList.add("Sao Tome ja Príncipe");        //40
            returnArrayList.add("Senegal");                     //41
            returnArrayList.add("Seychellit");                  //42
            returnArrayList.add("Sierra Leone");                //43
            returnArrayList.add("Somalia");                     //44
            returnArrayList.add("Etelä-Afrikka");               //45
            returnArrayList.add("Etelä-Sudan");                 //46
            returnArrayList.add("Sudan");                       //47
            returnArrayList.add("Swazimaa");                    //48
            returnArrayList.add("Tansania");                    //49
            returnArrayList.add("Togo");                        //50
            returnArrayList.add("Tunisia");                     //51
            returnArrayList.add("Uganda");                      //52
            returnArrayList.add("Sambia");                      //53
            returnArrayList.add("Zimbabwe");                    //54
        }

        return returnArrayList;
    }

    /**
     * Builds 15 entries per language, paired by position like the other region lists.
     */
    private ArrayList<String> populateOceanianCountries(String language) {
        ArrayList<String> returnArrayList = new ArrayList<String>();

        if (language.equals("English")) {
            returnArrayList.add("Australia");               //1
            returnArrayList.add("Fiji");                    //2
            returnArrayList.add("Kiribati");                //3
            returnArrayList.add("Marshall Islands");        //4
            returnArrayList.add("Micronesia");              //5
            returnArrayList.add("Nauru");                   //6
            returnArrayList.add("New Zealand");             //7
            returnArrayList.add("Palau");                   //8
            returnArrayList.add("Micronesia");              //9
            returnArrayList.add("Papua New Guinea");        //10
            returnArrayList.add("Samoa");                   //11
            returnArrayList.add("Solomon Islands");         //12
            returnArrayList.add("Tonga");                   //13
            returnArrayList.add("Tuvalu");                  //14
            returnArrayList.add("Vanuatu");                 //15
        } else {
            returnArrayList.add("Australia");               //1
            returnArrayList.add("Fidži");                   //2
            returnArrayList.add("Kiribati");                //3
            returnArrayList.add("Marshallinsaaret");        //4
            returnArrayList.add("Mikronesia");              //5
            returnArrayList.add("Nauru");                   //6
            returnArrayList.add("Uusi-Seelanti");           //7
            returnArrayList.add("Palau");                   //8
            returnArrayList.add("Mikronesia");              //9
            returnArrayList.add("Papua-Uusi-Guinea");       //10
            returnArrayList.add("Samoa");                   //11
            returnArrayList.add("Salomonsaaret");           //12
            returnArrayList.add("Tonga");                   //13
            returnArrayList.add("Tuvalu");                  //14
            returnArrayList.add("Vanuatu");                 //15
        }

        return returnArrayList;
    }

    /**
     * Builds a one-element list holding the question text at index 0. As with the country
     * builders, any language other than "English" gets the Finnish text.
     */
    private ArrayList<String> populateStandardQuestions(String language) {
        ArrayList<String> returnArrayList = new ArrayList<String>();

        if (language.equals("English")) {
            // The question names no particular stamp or country and has no placeholder, so the
            // same text serves for every stamp.
            returnArrayList.add("In which country was this stamp printed?");
        } else {
            returnArrayList.add("Missä maassa tämä postimerkki on painettu?");
        }

        return returnArrayList;
    }

    /**
     * Works in two phases. First it fills the texture table by checking, for each of the 400 IDs,
     * whether its JPEG exists. Then it restores the unasked pool from woSStampData, or rebuilds it
     * from the non-null texture slots when no saved pool exists or the saved pool was empty.
     */
    private void populateStampArrays() {
        // A fixed length of 400 bounds the stamp IDs to 0..399. An ID above that has no slot even
        // if its file exists.
        stampTextureArray = new Texture[400];
        // Starts empty, and both restore paths below only append to it.
        // resetUnaskedStampIDArrayList depends on this empty start.
        unaskedStampIDArrayList = new ArrayList<Integer>();

        for (int i = 0; i < stampTextureArray.length; i++) {
            // The file name comes from Toolkit.convertStampID(i). The same string is used for the
            // existence check and as the asset manager key, so the two stay in step.
            String filename = "stamps/" + Toolkit.convertStampID(i) + ".jpg";
            // Gdx.files.internal resolves the path among the application's internal files. An ID
            // with no file gets a null slot and is skipped by the reset scan.
            if(Gdx.files.internal(filename).exists()) {
                stampTextureArray[i] = host.getAssetManager().get(filename);
            } else {
                stampTextureArray[i] = null;
            }
        }

        // When the key is absent, no pool has been saved yet, so every ID with a texture becomes
        // unasked.
        if(host.woSStampData.contains("unaskedStamps")) {
            // The stored format is each ID followed by '#', as written by rewriteWoSStampData.
            // String.split drops trailing empty strings, so "3#17#" gives ["3", "17"], while an
            // empty stored string gives a one-element array holding "".
            String[] unaskedStampStringArray = host.woSStampData.getString("unaskedStamps").split("#");

            for(String s : unaskedStampStringArray) {
                // Logs each stored piece on its own line for debugging. It does not change the
                // pool.
                Gdx.app.log("unaskedStampStringArray", s);
            }

            // An empty first element means the saved pool was written empty, so the pool is
            // refilled here instead of starting empty.
            if(unaskedStampStringArray[0].equals("")) {
                resetUnaskedStampIDArrayList();
            } else {
                // Integer.parseInt throws NumberFormatException on any non-numeric piece, and that
                // exception would propagate out of the constructor. The parsed IDs are added in
                // stored order and are not compared against the texture table.
                for(int i = 0; i < unaskedStampStringArray.length; i++) {
                    unaskedStampIDArrayList.add(Integer.parseInt(unaskedStampStringArray[i]));
                }
            }
        } else {
            resetUnaskedStampIDArrayList();
        }
    }

    /**
     * Appends the ID of every non-null texture slot to the pool, in ascending order. For example,
     * if only slots 0, 2 and 5 hold textures, the pool gains [0, 2, 5]. It does not clear the list
     * first, so it expects an empty pool; both callers in this class invoke it only then. It does
     * not write woSStampData, so the stored value changes only at the next draw.
     */
    public void resetUnaskedStampIDArrayList() {
        Gdx.app.log("resetUnaskedStampsIDArrayList", "CALLED");
        for (int i = 0; i < stampTextureArray.length; i++) {
            // A null slot means no file was found for that ID when the table was filled. Only IDs
            // with a loaded texture enter the pool.
            if(stampTextureArray[i] != null) {
                unaskedStampIDArrayList.add(i);
            }
        }
    }

    /**
     * Draws a random ID without replacement: it picks a random position, removes that entry, saves
     * the shrunk pool and returns the ID. After every pooled ID has been drawn once, the next call
     * refills the pool and the cycle starts again. Every call writes and flushes woSStampData.
     */
    public int returnUnaskedStampID() {
        // The call that removes the last ID leaves the pool empty. The refill happens lazily here
        // on the following draw.
        if(unaskedStampIDArrayList.size() == 0) {
            resetUnaskedStampIDArrayList();
        }
        // MathUtils.random(int, int) includes both ends, so size() - 1 is the upper bound. With 3
        // entries the index is 0, 1 or 2.
        int randomIndex = MathUtils.random(0, unaskedStampIDArrayList.size() - 1);
        // The ID is read before removal because, after remove, the entry at randomIndex is a
        // different ID or no entry at all.
        int returnStampID = unaskedStampIDArrayList.get(randomIndex);
        // randomIndex is a primitive int, so this calls remove(int index) and removes by
        // position. Passing an Integer here would instead call remove(Object) and remove by value.
        unaskedStampIDArrayList.remove(randomIndex);

        // Saving after every draw keeps the stored pool equal to the in-memory one. A DataArrays
        // built later from the same store therefore resumes with the same unasked IDs.
        rewriteWoSStampData();

        Gdx.app.log("returnUnaskedStampID", returnStampID + "");

        return returnStampID;
    }

    /**
     * Serializes the pool with each ID followed by '#', so [3, 17] becomes "3#17#". An empty pool
     * becomes "", which populateStampArrays reads back as a request to refill. The trailing '#'
     * does no harm on reload, because split drops the trailing empty piece.
     */
    public void rewriteWoSStampData() {
        String unaskedStampsString = "";

        // ArrayList.remove keeps the remaining elements in order. A pool that came from a reset is
        // therefore still written in ascending ID order, and a restored pool keeps its stored
        // order.
        for(Integer i : unaskedStampIDArrayList) {
            unaskedStampsString += i + "#";
        }

        // Overwrites the whole value under the key unaskedStamps, the same key that
        // populateStampArrays checks and reads.
        host.woSStampData.putString("unaskedStamps", unaskedStampsString);
        host.woSStampData.flush();
    }
}
