package fi.evlanor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;

/**
 * Holds every fixed text list the game shows and the stamp pool it asks from. The English and
 * Finnish lists of each region are index-aligned, so position n in one names the same country as
 * position n in the other. The trailing //n markers count from 1, so marker 15 is list index 14.
 */
public class DataArrays {
    /**
     * Indexed by stamp ID, with 400 slots for IDs 0 to 399. A slot is null when no image file
     * exists for that ID, so readers must check for null before use.
     */
    public Texture[] stampTextureArray;
    /**
     * IDs of stamps not yet drawn in the current round. Each ID is removed as it is drawn and the
     * list is refilled once it runs empty. Its contents are kept in host.woSStampData under
     * "unaskedStamps".
     */
    ArrayList<Integer> unaskedStampIDArrayList;

    WorldOfStamps host;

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

    public ArrayList<String> standardQuestionsEnglish;
    public ArrayList<String> standardQuestionsFinnish;

    /**
     * Text lists are built first and the stamp pool last. populateStampArrays reads host, so the
     * assignment to host must come before that call.
     */
    public DataArrays(WorldOfStamps passedHost) {
        host = passedHost;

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

        populateStampArrays();
    }

    /**
     * Any language value other than exactly "English" gets the Finnish list, so a misspelled or
     * differently cased argument silently gives Finnish. The two branches must keep the same
     * length and order, or the index pairing between languages breaks.
     */
    private ArrayList<String> populateEuropeanCountries(String language) {
        ArrayList<String> returnArrayList = new ArrayList<String>();

        if (language.equals("English")) {
            // Some countries, such as Cyprus, Turkey, Armenia and Georgia, also appear in other
            // regional lists, so a name is not unique across regions.
            returnArrayList.add(new String("Albania"));             //1
            returnArrayList.add(new String("Andorra"));             //2
            returnArrayList.add(new String("Armenia"));             //3
            returnArrayList.add(new String("Austria"));             //4
            returnArrayList.add(new String("Azerbaijan"));          //5
            returnArrayList.add(new String("Belarus"));             //6
            returnArrayList.add(new String("Belgium"));             //7
            returnArrayList.add(new String("Bosnia and Herzegovina"));  //8
            returnArrayList.add(new String("Bulgaria"));            //9
            returnArrayList.add(new String("Croatia"));             //10
            returnArrayList.add(new String("Cyprus"));              //11
            returnArrayList.add(new String("Czech Republic"));      //12
            returnArrayList.add(new String("Denmark"));             //13
            returnArrayList.add(new String("Estonia"));             //14
            returnArrayList.add(new String("Finland"));             //15
            returnArrayList.add(new String("France"));              //16
            returnArrayList.add(new String("Georgia"));             //17
            returnArrayList.add(new String("Germany"));             //18
            returnArrayList.add(new String("Greece"));              //19
            returnArrayList.add(new String("Hungary"));             //20
            returnArrayList.add(new String("Iceland"));             //21
            returnArrayList.add(new String("Ireland"));             //22
            returnArrayList.add(new String("Italy"));               //23
            returnArrayList.add(new String("Kazakhstan"));          //24
            returnArrayList.add(new String("Kosovo"));              //25
            returnArrayList.add(new String("Latvia"));              //26
            returnArrayList.add(new String("Liechtenstein"));       //27
            returnArrayList.add(new String("Lithuania"));           //28
            returnArrayList.add(new String("Luxembourg"));          //29
            returnArrayList.add(new String("Macedonia"));           //30
            returnArrayList.add(new String("Malta"));               //31
            returnArrayList.add(new String("Moldova"));             //32
            returnArrayList.add(new String("Monaco"));              //33
            returnArrayList.add(new String("Montenegro"));          //34
            returnArrayList.add(new String("Netherlands"));         //35
            returnArrayList.add(new String("Norway"));              //36
            returnArrayList.add(new String("Poland"));              //37
            returnArrayList.add(new String("Portugal"));            //38
            returnArrayList.add(new String("Romania"));             //39
            returnArrayList.add(new String("Russia"));              //40
            returnArrayList.add(new String("San Marino"));          //41
            returnArrayList.add(new String("Serbia"));              //42
            returnArrayList.add(new String("Slovakia"));            //43
            returnArrayList.add(new String("Slovenia"));            //44
            returnArrayList.add(new String("Spain"));               //45
            returnArrayList.add(new String("Sweden"));              //46
            returnArrayList.add(new String("Switzerland"));         //47
            returnArrayList.add(new String("Turkey"));              //48
            returnArrayList.add(new String("Ukraine"));             //49
            returnArrayList.add(new String("United Kingdom"));      //50
            returnArrayList.add(new String("Vatican City"));        //51
        } else {
            returnArrayList.add(new String("Albania"));             //1
            returnArrayList.add(new String("Andorra"));             //2
            returnArrayList.add(new String("Armenia"));             //3
            returnArrayList.add(new String("Itävalta"));            //4
            returnArrayList.add(new String("Azerbaijan"));          //5
            returnArrayList.add(new String("Valkovenäjä"));         //6
            returnArrayList.add(new String("Belgia"));              //7
            returnArrayList.add(new String("Bosnia ja Herzegovina"));   //8
            returnArrayList.add(new String("Bulgaria"));            //9
            returnArrayList.add(new String("Kroatia"));             //10
            returnArrayList.add(new String("Kypros"));              //11
            returnArrayList.add(new String("Tsekki"));              //12
            returnArrayList.add(new String("Tanska"));              //13
            returnArrayList.add(new String("Viro"));                //14
            returnArrayList.add(new String("Suomi"));               //15
            returnArrayList.add(new String("Ranska"));              //16
            returnArrayList.add(new String("Georgia"));             //17
            returnArrayList.add(new String("Saksa"));               //18
            returnArrayList.add(new String("Kreikka"));             //19
            returnArrayList.add(new String("Unkari"));              //20
            returnArrayList.add(new String("Islanti"));             //21
            returnArrayList.add(new String("Irlanti"));             //22
            returnArrayList.add(new String("Italia"));              //23
            returnArrayList.add(new String("Kazakhstan"));          //24
            returnArrayList.add(new String("Kosovo"));              //25
            returnArrayList.add(new String("Latvia"));              //26
            returnArrayList.add(new String("Liechtenstein"));       //27
            returnArrayList.add(new String("Liettua"));             //28
            returnArrayList.add(new String("Luxemburg"));           //29
            returnArrayList.add(new String("Makedonia"));           //30
            returnArrayList.add(new String("Malta"));               //31
            returnArrayList.add(new String("Moldova"));             //32
            returnArrayList.add(new String("Monaco"));              //33
            returnArrayList.add(new String("Montenegro"));          //34
            returnArrayList.add(new String("Alankomaat"));          //35
            returnArrayList.add(new String("Norja"));               //36
            returnArrayList.add(new String("Puola"));               //37
            returnArrayList.add(new String("Portugali"));           //38
            returnArrayList.add(new String("Romania"));             //39
            returnArrayList.add(new String("Venäjä"));              //40
            returnArrayList.add(new String("San Marino"));          //41
            returnArrayList.add(new String("Serbia"));              //42
            returnArrayList.add(new String("Slovakia"));            //43
            returnArrayList.add(new String("Slovenia"));            //44
            returnArrayList.add(new String("Espanja"));             //45
            returnArrayList.add(new String("Ruotsi"));              //46
            returnArrayList.add(new String("Sveitsi"));             //47
            returnArrayList.add(new String("Turkki"));              //48
            returnArrayList.add(new String("Ukraina"));             //49
            returnArrayList.add(new String("Yhdistynyt kuningaskunta"));    //50
            returnArrayList.add(new String("Vatikaani"));           //51
        }

        return returnArrayList;
    }

    /**
     * Same rules as the European list: anything but "English" gets Finnish, and both branches must
     * stay aligned by position.
     */
    private ArrayList<String> populateNorthAmericanCountries(String language) {
        ArrayList<String> returnArrayList = new ArrayList<String>();

        if (language.equals("English")) {
            returnArrayList.add(new String("Antigua and Barbuda"));                 //1
            returnArrayList.add(new String("Bahamas"));                             //2
            returnArrayList.add(new String("Barbados"));                            //3
            returnArrayList.add(new String("Belize"));                              //4
            returnArrayList.add(new String("Canada"));                              //5
            returnArrayList.add(new String("Costa Rica"));                          //6
            returnArrayList.add(new String("Cuba"));                                //7
            returnArrayList.add(new String("Dominica"));                            //8
            returnArrayList.add(new String("Dominican Republic"));                  //9
            returnArrayList.add(new String("El Salvador"));                         //10
            returnArrayList.add(new String("Grenada"));                             //11
            returnArrayList.add(new String("Guatemala"));                           //12
            returnArrayList.add(new String("Haiti"));                               //13
            returnArrayList.add(new String("Honduras"));                            //14
            returnArrayList.add(new String("Jamaica"));                             //15
            returnArrayList.add(new String("Mexico"));                              //16
            returnArrayList.add(new String("Nicaragua"));                           //17
            returnArrayList.add(new String("Panama"));                              //18
            returnArrayList.add(new String("Saint Kitts and Nevis"));               //19
            returnArrayList.add(new String("Saint Lucia"));                         //20
            returnArrayList.add(new String("Saint Vincent and the Grenadines"));    //21
            returnArrayList.add(new String("Trinidad and Tobago"));                 //22
            returnArrayList.add(new String("United States of America"));            //23
        } else {
            returnArrayList.add(new String("Antigua ja Barbuda"));                  //1
            returnArrayList.add(new String("Bahama"));                              //2
            returnArrayList.add(new String("Barbados"));                            //3
            returnArrayList.add(new String("Belize"));                              //4
            returnArrayList.add(new String("Kanada"));                              //5
            returnArrayList.add(new String("Costa Rica"));                          //6
            returnArrayList.add(new String("Kuuba"));                               //7
            returnArrayList.add(new String("Dominica"));                            //8
            returnArrayList.add(new String("Dominikaaninen Tasavalta"));            //9
            returnArrayList.add(new String("El Salvador"));                         //10
            returnArrayList.add(new String("Grenada"));                             //11
            returnArrayList.add(new String("Guatemala"));                           //12
            returnArrayList.add(new String("Haiti"));                               //13
            returnArrayList.add(new String("Honduras"));                            //14
            returnArrayList.add(new String("Jamaika"));                             //15
            returnArrayList.add(new String("Meksiko"));                             //16
            returnArrayList.add(new String("Nicaragua"));                           //17
            returnArrayList.add(new String("Panama"));                              //18
            returnArrayList.add(new String("Saint Kitts ja Nevis"));                //19
            returnArrayList.add(new String("Saint Lucia"));                         //20
            returnArrayList.add(new String("Saint Vincent ja Grenadiinit"));        //21
            returnArrayList.add(new String("Trinidad ja Tobago"));                  //22
            returnArrayList.add(new String("Yhdysvallat"));                         //23
        }

        return returnArrayList;
    }

    /**
     * Same pairing rule: the twelve entries in each branch must keep matching order.
     */
    private ArrayList<String> populateSouthAmericanCountries(String language) {
        ArrayList<String> returnArrayList = new ArrayList<String>();

        if (language.equals("English")) {
            returnArrayList.add(new String("Argentina"));       //1
            returnArrayList.add(new String("Bolivia"));         //2
            returnArrayList.add(new String("Brazil"));          //3
            returnArrayList.add(new String("Chile"));           //4
            returnArrayList.add(new String("Colombia"));        //5
            returnArrayList.add(new String("Ecuador"));         //6
            returnArrayList.add(new String("Guyana"));          //7
            returnArrayList.add(new String("Paraguay"));        //8
            returnArrayList.add(new String("Peru"));            //9
            returnArrayList.add(new String("Suriname"));        //10
            returnArrayList.add(new String("Uruguay"));         //11
            returnArrayList.add(new String("Venezuela"));       //12
        } else {
            returnArrayList.add(new String("Argentiina"));      //1
            returnArrayList.add(new String("Bolivia"));         //2
            returnArrayList.add(new String("Brasilia"));        //3
            returnArrayList.add(new String("Chile"));           //4
            returnArrayList.add(new String("Kolumbia"));        //5
            returnArrayList.add(new String("Ecuador"));         //6
            returnArrayList.add(new String("Guyana"));          //7
            returnArrayList.add(new String("Paraguay"));        //8
            returnArrayList.add(new String("Peru"));            //9
            returnArrayList.add(new String("Suriname"));        //10
            returnArrayList.add(new String("Uruguay"));         //11
            returnArrayList.add(new String("Venezuela"));       //12
        }

        return returnArrayList;
    }

    /**
     * Same pairing rule. Cyprus and Turkey here duplicate entries in the European list.
     */
    private ArrayList<String> populateMiddleEasternCountries(String language) {
        ArrayList<String> returnArrayList = new ArrayList<String>();

        if (language.equals("English")) {
            returnArrayList.add(new String("Bahrain"));                 //1
            returnArrayList.add(new String("Cyprus"));                  //2
            returnArrayList.add(new String("Egypt"));                   //3
            returnArrayList.add(new String("Iran"));                    //4
            returnArrayList.add(new String("Iraq"));                    //5
            returnArrayList.add(new String("Israel"));                  //6
            returnArrayList.add(new String("Jordan"));                  //7
            returnArrayList.add(new String("Kuwait"));                  //8
            returnArrayList.add(new String("Lebanon"));                 //9
            returnArrayList.add(new String("Oman"));                    //10
            returnArrayList.add(new String("Qatar"));                   //11
            returnArrayList.add(new String("Saudi Arabia"));            //12
            returnArrayList.add(new String("Syria"));                   //13
            returnArrayList.add(new String("Turkey"));                  //14
            returnArrayList.add(new String("United Arab Emirates"));    //15
            returnArrayList.add(new String("Yemen"));                   //16
        } else {
            returnArrayList.add(new String("Bahrain"));                  //1
            returnArrayList.add(new String("Kypros"));                  //2
            returnArrayList.add(new String("Egypti"));                  //3
            returnArrayList.add(new String("Iran"));                    //4
            returnArrayList.add(new String("Iraq"));                    //5
            returnArrayList.add(new String("Israel"));                  //6
            returnArrayList.add(new String("Jordan"));                  //7
            returnArrayList.add(new String("Kuwait"));                  //8
            returnArrayList.add(new String("Libanon"));                 //9
            returnArrayList.add(new String("Oman"));                    //10
            returnArrayList.add(new String("Qatar"));                   //11
            returnArrayList.add(new String("Saudi-Arabia"));            //12
            returnArrayList.add(new String("Syyria"));                  //13
            returnArrayList.add(new String("Turkki"));                  //14
            returnArrayList.add(new String("Yhdistyneet arabiemiirikunnat"));   //15
            returnArrayList.add(new String("Jemen"));                   //16
        }

        return returnArrayList;
    }

    /**
     * Same pairing rule across the 34 entries of each branch.
     */
    private ArrayList<String> populateAsianCountries(String language) {
        ArrayList<String> returnArrayList = new ArrayList<String>();

        if (language.equals("English")) {
            returnArrayList.add(new String("Afghanistan"));     //1
            returnArrayList.add(new String("Armenia"));         //2
            returnArrayList.add(new String("Azerbaijan"));      //3
            returnArrayList.add(new String("Bahrain"));         //4
            returnArrayList.add(new String("Bangladesh"));      //5
            returnArrayList.add(new String("Bhutan"));          //6
            returnArrayList.add(new String("Brunei"));          //7
            returnArrayList.add(new String("Cambodia"));        //8
            returnArrayList.add(new String("China"));           //9
            returnArrayList.add(new String("Georgia"));         //10
            returnArrayList.add(new String("India"));           //11
            returnArrayList.add(new String("Indonesia"));       //12
            returnArrayList.add(new String("Japan"));           //13
            returnArrayList.add(new String("Kazakhstan"));      //14
            returnArrayList.add(new String("Kyrgyzstan"));      //15
            returnArrayList.add(new String("Laos"));            //16
            returnArrayList.add(new String("Malaysia"));        //17
            returnArrayList.add(new String("Maldives"));        //18
            returnArrayList.add(new String("Mongolia"));        //19
            returnArrayList.add(new String("Myanmar"));         //20
            returnArrayList.add(new String("Nepal"));           //21
            returnArrayList.add(new String("North Korea"));     //22
            returnArrayList.add(new String("Pakistan"));        //23
            returnArrayList.add(new String("Philippines"));     //24
            returnArrayList.add(new String("Singapore"));       //25
            returnArrayList.add(new String("South Korea"));     //26
            returnArrayList.add(new String("Sri Lanka"));       //27
            returnArrayList.add(new String("Taiwan"));          //28
            returnArrayList.add(new String("Tajikistan"));      //29
            returnArrayList.add(new String("Thailand"));        //30
            returnArrayList.add(new String("Timor-Leste"));     //31
            returnArrayList.add(new String("Turkmenistan"));    //32
            returnArrayList.add(new String("Uzbekistan"));      //33
            returnArrayList.add(new String("Vietnam"));         //34
        } else {
            returnArrayList.add(new String("Afghanistan"));     //1
            returnArrayList.add(new String("Armenia"));         //2
            returnArrayList.add(new String("Azerbaijan"));      //3
            returnArrayList.add(new String("Bahrain"));         //4
            returnArrayList.add(new String("Bangladesh"));      //5
            returnArrayList.add(new String("Bhutan"));          //6
            returnArrayList.add(new String("Brunei"));          //7
            returnArrayList.add(new String("Kambodža"));        //8
            returnArrayList.add(new String("Kiina"));           //9
            returnArrayList.add(new String("Georgia"));         //10
            returnArrayList.add(new String("Intia"));           //11
            returnArrayList.add(new String("Indonesia"));       //12
            returnArrayList.add(new String("Japani"));          //13
            returnArrayList.add(new String("Kazakstan"));       //14
            returnArrayList.add(new String("Kirgisia"));        //15
            returnArrayList.add(new String("Laos"));            //16
            returnArrayList.add(new String("Malesia"));         //17
            returnArrayList.add(new String("Malediivit"));      //18
            returnArrayList.add(new String("Mongolia"));        //19
            returnArrayList.add(new String("Myanmar"));         //20
            returnArrayList.add(new String("Nepal"));           //21
            returnArrayList.add(new String("Pohjois-Korea"));   //22
            returnArrayList.add(new String("Pakistan"));        //23
            returnArrayList.add(new String("Filippiinit"));     //24
            returnArrayList.add(new String("Singapore"));       //25
            returnArrayList.add(new String("Etelä-Korea"));     //26
            returnArrayList.add(new String("Sri Lanka"));       //27
            returnArrayList.add(new String("Taiwan"));          //28
            returnArrayList.add(new String("Tajikistan"));      //29
            returnArrayList.add(new String("Thaimaa"));         //30
            returnArrayList.add(new String("Itä-Timor"));       //31
            returnArrayList.add(new String("Turkmenistan"));    //32
            returnArrayList.add(new String("Uzbekistan"));      //33
            returnArrayList.add(new String("Vietnam"));         //34
        }

        return returnArrayList;
    }

    /**
     * Same pairing rule across the 54 entries of each branch.
     */
    private ArrayList<String> populateAfricanCountries(String language) {
        ArrayList<String> returnArrayList = new ArrayList<String>();

        if (language.equals("English")) {
            returnArrayList.add(new String("Algeria"));                     //1
            returnArrayList.add(new String("Angola"));                      //2
            returnArrayList.add(new String("Benin"));                       //3
            returnArrayList.add(new String("Botswana"));                    //4
            returnArrayList.add(new String("Burkina Faso"));                //5
            returnArrayList.add(new String("Burundi"));                     //6
            returnArrayList.add(new String("Cabo Verde"));                  //7
            returnArrayList.add(new String("Cameroon"));                    //8
            returnArrayList.add(new String("Central African Republic"));    //9
            returnArrayList.add(new String("Chad"));                        //10
            returnArrayList.add(new String("Comoros"));                     //11
            returnArrayList.add(new String("Democratic Republic of the Congo"));//12
            returnArrayList.add(new String("Republic of the Congo"));       //13
            // The escaped quote is only a plain apostrophe inside a Java string literal.
            returnArrayList.add(new String("Cote d\'Ivoire"));              //14
            returnArrayList.add(new String("Djibouti"));                    //15
            returnArrayList.add(new String("Egypt"));                       //16
            returnArrayList.add(new String("Equatorial Guinea"));           //17
            returnArrayList.add(new String("Eritrea"));                     //18
            returnArrayList.add(new String("Ethiopia"));                    //19
            returnArrayList.add(new String("Gabon"));                       //20
            returnArrayList.add(new String("Gambia"));                      //21
            returnArrayList.add(new String("Ghana"));                       //22
            returnArrayList.add(new String("Guinea"));                      //23
            returnArrayList.add(new String("Guinea-Bissau"));               //24
            returnArrayList.add(new String("Kenya"));                       //25
            returnArrayList.add(new String("Lesotho"));                     //26
            returnArrayList.add(new String("Liberia"));                     //27
            returnArrayList.add(new String("Libya"));                       //28
            returnArrayList.add(new String("Madagascar"));                  //29
            returnArrayList.add(new String("Malawi"));                      //30
            returnArrayList.add(new String("Mali"));                        //31
            returnArrayList.add(new String("Mauritania"));                  //32
            returnArrayList.add(new String("Mauritius"));                   //33
            returnArrayList.add(new String("Morocco"));                     //34
            returnArrayList.add(new String("Mozambique"));                  //35
            returnArrayList.add(new String("Namibia"));                     //36
            returnArrayList.add(new String("Niger"));                       //37
            returnArrayList.add(new String("Nigeria"));                     //38
            returnArrayList.add(new String("Rwanda"));                      //39
            returnArrayList.add(new String("Sao Tome and Principe"));       //40
            returnArrayList.add(new String("Senegal"));                     //41
            returnArrayList.add(new String("Seychelles"));                  //42
            returnArrayList.add(new String("Sierra Leone"));                //43
            returnArrayList.add(new String("Somalia"));                     //44
            returnArrayList.add(new String("South Africa"));                //45
            returnArrayList.add(new String("South Sudan"));                 //46
            returnArrayList.add(new String("Sudan"));                       //47
            returnArrayList.add(new String("Swaziland"));                   //48
            returnArrayList.add(new String("Tanzania"));                    //49
            returnArrayList.add(new String("Togo"));                        //50
            returnArrayList.add(new String("Tunisia"));                     //51
            returnArrayList.add(new String("Uganda"));                      //52
            returnArrayList.add(new String("Zambia"));                      //53
            returnArrayList.add(new String("Zimbabwe"));                    //54
        } else {
            returnArrayList.add(new String("Algeria"));                     //1
            returnArrayList.add(new String("Angola"));                      //2
            returnArrayList.add(new String("Benin"));                       //3
            returnArrayList.add(new String("Botswana"));                    //4
            returnArrayList.add(new String("Burkina Faso"));                //5
            returnArrayList.add(new String("Burundi"));                     //6
            returnArrayList.add(new String("Cabo Verde"));                  //7
            returnArrayList.add(new String("Kamerun"));                     //8
            returnArrayList.add(new String("Keski-Afrikan tasavalta"));     //9
            returnArrayList.add(new String("Chad"));                        //10
            returnArrayList.add(new String("Komorit"));                     //11
            returnArrayList.add(new String("Kongon demokraattinen tasavalta"));//12
            returnArrayList.add(new String("Kongon tasavalta"));            //13
            returnArrayList.add(new String("Norsunluurannikko"));           //14
            returnArrayList.add(new String("Djibouti"));                    //15
            returnArrayList.add(new String("Egypt"));                       //16
            returnArrayList.add(new String("Equatorial Guinea"));           //17
            returnArrayList.add(new String("Eritrea"));                     //18
            returnArrayList.add(new String("Etiopia"));                     //19
            returnArrayList.add(new String("Gabon"));                       //20
            returnArrayList.add(new String("Gambia"));                      //21
            returnArrayList.add(new String("Ghana"));                       //22
            returnArrayList.add(new String("Guinea"));                      //23
            returnArrayList.add(new String("Guinea-Bissau"));               //24
            returnArrayList.add(new String("Kenia"));                       //25
            returnArrayList.add(new String("Lesotho"));                     //26
            returnArrayList.add(new String("Liberia"));                     //27
            returnArrayList.add(new String("Libya"));                       //28
            returnArrayList.add(new String("Madagaskar"));                  //29
            returnArrayList.add(new String("Malawi"));                      //30
            returnArrayList.add(new String("Mali"));                        //31
            returnArrayList.add(new String("Mauritania"));                  //32
            returnArrayList.add(new String("Mauritius"));                   //33
            returnArrayList.add(new String("Marokko"));                     //34
            returnArrayList.add(new String("Mozambique"));                  //35
            returnArrayList.add(new String("Namibia"));                     //36
            returnArrayList.add(new String("Niger"));                       //37
            returnArrayList.add(new String("Nigeria"));                     //38
            returnArrayList.add(new String("Ruanda"));                      //39
            returnArrayList.add(new String("Sao Tome ja Príncipe"));        //40
            returnArrayList.add(new String("Senegal"));                     //41
            returnArrayList.add(new String("Seychellit"));                  //42
            returnArrayList.add(new String("Sierra Leone"));                //43
            returnArrayList.add(new String("Somalia"));                     //44
            returnArrayList.add(new String("Etelä-Afrikka"));               //45
            returnArrayList.add(new String("Etelä-Sudan"));                 //46
            returnArrayList.add(new String("Sudan"));                       //47
            returnArrayList.add(new String("Swazimaa"));                    //48
            returnArrayList.add(new String("Tansania"));                    //49
            returnArrayList.add(new String("Togo"));                        //50
            returnArrayList.add(new String("Tunisia"));                     //51
            returnArrayList.add(new String("Uganda"));                      //52
            returnArrayList.add(new String("Sambia"));                      //53
            returnArrayList.add(new String("Zimbabwe"));                    //54
        }

        return returnArrayList;
    }

    /**
     * Same pairing rule across the 15 entries of each branch.
     */
    private ArrayList<String> populateOceanianCountries(String language) {
        ArrayList<String> returnArrayList = new ArrayList<String>();

        if (language.equals("English")) {
            returnArrayList.add(new String("Australia"));               //1
            returnArrayList.add(new String("Fiji"));                    //2
            returnArrayList.add(new String("Kiribati"));                //3
            returnArrayList.add(new String("Marshall Islands"));        //4
            returnArrayList.add(new String("Micronesia"));              //5
            returnArrayList.add(new String("Nauru"));                   //6
            returnArrayList.add(new String("New Zealand"));             //7
            returnArrayList.add(new String("Palau"));                   //8
            returnArrayList.add(new String("Micronesia"));              //9
            returnArrayList.add(new String("Papua New Guinea"));        //10
            returnArrayList.add(new String("Samoa"));                   //11
            returnArrayList.add(new String("Solomon Islands"));         //12
            returnArrayList.add(new String("Tonga"));                   //13
            returnArrayList.add(new String("Tuvalu"));                  //14
            returnArrayList.add(new String("Vanuatu"));                 //15
        } else {
            returnArrayList.add(new String("Australia"));               //1
            returnArrayList.add(new String("Fidži"));                   //2
            returnArrayList.add(new String("Kiribati"));                //3
            returnArrayList.add(new String("Marshallinsaaret"));        //4
            returnArrayList.add(new String("Mikronesia"));              //5
            returnArrayList.add(new String("Nauru"));                   //6
            returnArrayList.add(new String("Uusi-Seelanti"));           //7
            returnArrayList.add(new String("Palau"));                   //8
            returnArrayList.add(new String("Mikronesia"));              //9
            returnArrayList.add(new String("Papua-Uusi-Guinea"));       //10
            returnArrayList.add(new String("Samoa"));                   //11
            returnArrayList.add(new String("Salomonsaaret"));           //12
            returnArrayList.add(new String("Tonga"));                   //13
            returnArrayList.add(new String("Tuvalu"));                  //14
            returnArrayList.add(new String("Vanuatu"));                 //15
        }

        return returnArrayList;
    }

    /**
     * Returns a one-element list holding the question text for the chosen language. Any value
     * other than "English" gives the Finnish wording.
     */
    private ArrayList<String> populateStandardQuestions(String language) {
        ArrayList<String> returnArrayList = new ArrayList<String>();

        if (language.equals("English")) {
            returnArrayList.add(new String("In which country was this stamp printed?"));
        } else {
            returnArrayList.add(new String("Missä maassa tämä postimerkki on painettu?"));
        }

        return returnArrayList;
    }

    /**
     * Loads stamp textures by ID, then restores the unasked pool from saved data, or builds a full
     * pool if nothing usable is saved.
     */
    private void populateStampArrays() {
        stampTextureArray = new Texture[400];
        unaskedStampIDArrayList = new ArrayList<Integer>();

        // The slot index is the stamp ID. Toolkit.convertStampID maps it to the file name stem, so
        // the path looks like "stamps/<converted ID>.jpg".
        for (int i = 0; i < stampTextureArray.length; i++) {
            String filename = "stamps/" + Toolkit.convertStampID(i) + ".jpg";
            // Checks that the file exists before asking the asset manager, so IDs without an image
            // leave a null gap instead of a failed lookup. A file that exists must already be
            // loaded in the host's AssetManager, because AssetManager.get throws for assets that
            // are not loaded.
            if(Gdx.files.internal(filename).exists()) {
                stampTextureArray[i] = host.getAssetManager().get(filename);
            } else {
                stampTextureArray[i] = null;
            }
        }

        // Saved data is a "#"-separated string of IDs, each followed by "#". For example, the pool
        // [3, 7, 12] is stored as "3#7#12#".
        if(host.woSStampData.contains("unaskedStamps")) {
            // String.split drops trailing empty strings, so "3#7#12#" splits to ["3", "7", "12"].
            // An empty saved string splits to a single element, [""].
            String[] unaskedStampStringArray = host.woSStampData.getString("unaskedStamps").split("#");

            for(String s : unaskedStampStringArray) {
                Gdx.app.log("unaskedStampStringArray", s);
            }

            // An empty saved value means the pool was fully used when last written, so it is
            // refilled rather than parsed. Parsing "" with Integer.parseInt would throw.
            if(unaskedStampStringArray[0].equals("")) {
                resetUnaskedStampIDArrayList();
            } else {
                // Saved IDs are restored in their stored order. A non-numeric piece makes
                // Integer.parseInt throw NumberFormatException here.
                for(int i = 0; i < unaskedStampStringArray.length; i++) {
                    unaskedStampIDArrayList.add(Integer.parseInt(unaskedStampStringArray[i]));
                }
            }
        } else {
            resetUnaskedStampIDArrayList();
        }
    }

    /**
     * Appends the ID of every stamp that has a texture. It does not clear the list first, so
     * calling it on a non-empty list adds duplicate IDs. The shown callers call it only when the
     * list is fresh or empty.
     */
    public void resetUnaskedStampIDArrayList() {
        Gdx.app.log("resetUnaskedStampsIDArrayList", "CALLED");
        for (int i = 0; i < stampTextureArray.length; i++) {
            if(stampTextureArray[i] != null) {
                unaskedStampIDArrayList.add(i);
            }
        }
    }

    /**
     * Draws a random stamp ID without repeats until every available stamp has been used once.
     * After that, the pool refills and a new round begins.
     */
    public int returnUnaskedStampID() {
        if(unaskedStampIDArrayList.size() == 0) {
            resetUnaskedStampIDArrayList();
        }
        // MathUtils.random(int, int) includes both ends, so the upper bound is size - 1. With five
        // IDs left, the index falls in 0..4.
        int randomIndex = MathUtils.random(0, unaskedStampIDArrayList.size() - 1);
        int returnStampID = unaskedStampIDArrayList.get(randomIndex);
        // randomIndex is a primitive int, so this calls remove(int index) and removes by
        // position. Passing an Integer here would instead call remove(Object) and remove by value.
        unaskedStampIDArrayList.remove(randomIndex);

        // The pool is saved after every draw, so a restart resumes the same round instead of
        // repeating stamps already asked.
        rewriteWoSStampData();

        Gdx.app.log("returnUnaskedStampID", returnStampID + "");

        return returnStampID;
    }

    /**
     * Writes the pool in the format populateStampArrays reads back: each ID followed by "#". An
     * empty pool writes "", which the loader treats as a signal to refill.
     */
    public void rewriteWoSStampData() {
        String unaskedStampsString = "";

        for(Integer i : unaskedStampIDArrayList) {
            unaskedStampsString += i + "#";
        }

        host.woSStampData.putString("unaskedStamps", unaskedStampsString);
        // Preferences changes are only written to storage on flush. Without this call, the updated
        // pool could be lost when the app exits.
        host.woSStampData.flush();
    }
}
