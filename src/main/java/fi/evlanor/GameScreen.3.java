/*
 * Builds one quiz round for a stamp. It reads a colon-separated list of question tags from the
 * active i18n bundle under the stamp's four-digit key prefix, picks one tag at random, and fills
 * questionSmartText, correctAnswer and optionsArrayList to match. A "co" tag gives a standard
 * question plus the stamp's own country and three different countries drawn from the lists in
 * WorldOfStamps.dataArrays that match the language and continent. A "cu" tag reads the question,
 * the answer and three options from numbered bundle keys. Every run clears optionsArrayList first
 * and calls shuffleOptions and then updateBlockers last, so both see the finished set of options.
 */
package fi.evlanor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;

/**
 * Holds the state of the current round. host supplies the active bundle through currentI18NBundle.
 * stampIDFourDigitString must be set before getQuestionAndOptions runs, because every bundle key
 * it reads starts with that prefix.
 */
public class GameScreen implements Screen {
    // This array holds all selectable answer options at any given time
    private ArrayList < SmartText > optionsArrayList;

    // The question and correct answer are fetched from the i18n bundle, using a randomly selected question number
    SmartText questionSmartText, correctAnswer;
    /**
     * One-based position of the chosen tag in the stamp's "questions" list, from 1 up to the
     * number of tags. The "cu" branch puts this number into its keys, so a stamp whose list reads
     * "co:cu" finds its unique question under the prefix plus "question2". It is kept in a field,
     * so the value lasts after the call returns.
     */
    private int randomQuestionNumber;

    // The stamp's four digit ID, used as a key prefix to select question and options data from the i18n bundle
    private String stampIDFourDigitString;

    // The main game object
    private WorldOfStamps host;

    /**
     * Splits the stamp's "questions" entry on colons, so "co:cu:cu" gives three tags.
     * MathUtils.random(1, 3) includes both ends and returns 1, 2 or 3, and the tag at that number
     * minus one picks the branch. Options are added with the correct answer first, at index 0, and
     * only shuffleOptions changes that order; updateBlockers runs after the shuffle and sees the
     * final list. A tag other than exactly "co" or "cu" matches neither branch, so the list stays
     * empty and questionSmartText and correctAnswer keep the objects from the previous round.
     */
    private void getQuestionAndOptions() {

        // This method fills the arrayLists containing the question and possible answers, which also act as clickable buttons.
        // One of the options will always be correct. Also, based on the
        // language setting, different versions of the question and possible answers are fetched.

        // First we reset the existing answer options buttons.
        optionsArrayList.clear();

        // Then we get the current stamp's question types, split into an array.
        String[] stampQuestionsSplit = host.currentI18NBundle
                .get(stampIDFourDigitString + "questions").split(":");

        // Based on how many question options this stamp has, we randomly pick one (counted from 1, so the array index is one less)
        randomQuestionNumber = MathUtils.random(1, stampQuestionsSplit.length);

        // Determine whether this specific question is a <co>untry question or a <cu>nique question
        // If this is a country question:
        if (stampQuestionsSplit[randomQuestionNumber-1].equals("co")) {
            // Country questions use the standard question and distractor countries from the data arrays, unique questions are fetched per stamp ID

            // Select either English or Finnish standard question
            if (host.currentI18NBundle.get("language").equals("English")) {
                // Fill the question text SmartText with the English standard question
                questionSmartText = Toolkit.getSmartText(WorldOfStamps.dataArrays.standardQuestionsEnglish.get(0), "Pica", 600, 128, true);
                // Runs in the English branch only. The log tag is the expression text, and the
                // message is the x of the question SmartText's vector, made into a string by
                // joining it with "". The Finnish branch logs nothing here.
                Gdx.app.log("questionSmartText.getVector2().x" , questionSmartText.getVector2().x + "");
            } else {
                // Fill in the question text SmartText with the Finnish standard question
                questionSmartText = Toolkit.getSmartText(WorldOfStamps.dataArrays.standardQuestionsFinnish.get(0), "Pica", 600, 128, true);
            }

            // First answer option (the stamp's own country) is added to the array
            optionsArrayList.add(Toolkit.getSmartText(host.currentI18NBundle.get(stampIDFourDigitString + "country"), "Pica", 240, 72, true));
            // Then this option is assigned to the correct answer SmartText
            correctAnswer = optionsArrayList.get(optionsArrayList.size() - 1);

            // Starting from option 1, add 3 random distractor countries (from the same continent as the stamp's country) to the options array
            int i = 1;
            // Adds the three distractors. i starts at 1 because index 0 already holds the stamp's
            // country, and only a successful add inside a continent block raises i. When one block
            // matches per pass, the loop ends with exactly four options. If the stamp's
            // "continent" entry contains none of the seven list names, no block runs and i never
            // moves, so that entry must name one of them. The language and continent entries are
            // read from the bundle again on every pass.
            while (i < 4) {

                // Select either an English or Finnish country based on the language setting
                if (host.currentI18NBundle.get("language").equals("English")) {

                    // If the stamp's country is European:
                    if (host.currentI18NBundle.get(stampIDFourDigitString + "continent").contains("europeanCountries")) {
                        // Pick random countries until one is not already an option
                        boolean didThisGenerateADuplicate = true;
                        // Draws until it finds a name that is not yet an option. The check covers
                        // every option so far, including the stamp's country at index 0, so the
                        // correct answer is not offered twice, as long as the bundle's "country"
                        // text matches the list spelling exactly, case included. Each draw is
                        // independent: with 40 names and 3 of them taken, each draw succeeds with
                        // chance 37/40. The list needs at least three names besides the stamp's
                        // country, or no draw can succeed.
                        while (didThisGenerateADuplicate) {
                            // Reset before each draw, so a duplicate found on an earlier draw does
                            // not force another retry.
                            didThisGenerateADuplicate = false;
                            // MathUtils.random(int, int) includes both ends, so size() - 1 is the
                            // last valid index; a list of 10 names gives indices 0 through 9.
                            int selectionToCheck = MathUtils.random(0, WorldOfStamps.dataArrays.europeanCountriesEnglish.size() -1);
                            // Scans every current option and compares it by getString(). The flag
                            // is set on a match but the loop does not break, which costs only a
                            // few extra compares with this few entries.
                            for (int y = 0; y < optionsArrayList.size(); y++) {
                                // Compares the option's text with the candidate name, so the
                                // result depends on getString returning the same text that was
                                // passed to Toolkit.getSmartText.
                                if (optionsArrayList.get(y).getString().equals(WorldOfStamps.dataArrays.europeanCountriesEnglish.get(selectionToCheck)))
                                    didThisGenerateADuplicate = true;
                            }
                            // If the options selection pool did not have a duplicate, select the distractor
                            if (!didThisGenerateADuplicate) {
                                // Select the distractor country from the array, by accessing the data array and the random selection number
                                optionsArrayList.add(Toolkit.getSmartText(WorldOfStamps.dataArrays.europeanCountriesEnglish.get(selectionToCheck), "Pica", 240, 74, true));
                                // Counts a distractor only after an add. The flag is false at this
                                // point, so the retry loop also ends, and the outer while then
                                // checks whether three distractors are in place.
                                i++;
                            }
                        }
                    }

                    // If the stamp's country is North American:
                    if (host.currentI18NBundle.get(stampIDFourDigitString + "continent").contains("northAmericanCountries")) {
                        // Pick random countries until one is not already an option
                        boolean didThisGenerateADuplicate = true;
                        // Same draw-until-unique loop over the North American English list. Each
                        // pass of the outer while adds exactly one North American name through
                        // this block.
                        while (didThisGenerateADuplicate) {
                            didThisGenerateADuplicate = false;
                            // Draws an index from 0 to size() - 1 of the North American English
                            // list. With 5 names, and the stamp's country plus two distractors
                            // among them, only 2 of the 5 indices give a new name, so each draw
                            // succeeds with chance 2/5.
                            int selectionToCheck = MathUtils.random(0, WorldOfStamps.dataArrays.northAmericanCountriesEnglish.size() -1);
                            for (int y = 0; y < optionsArrayList.size(); y++) {
                                if (optionsArrayList.get(y).getString().equals(WorldOfStamps.dataArrays.northAmericanCountriesEnglish.get(selectionToCheck)))
                                    didThisGenerateADuplicate = true;
                            }
                            // If the options selection pool did not have a duplicate, select the distractor
                            if (!didThisGenerateADuplicate) {
                                // Select the distractor country from the array, by accessing the data array and the random selection number
                                optionsArrayList.add(Toolkit.getSmartText(WorldOfStamps.dataArrays.northAmericanCountriesEnglish.get(selectionToCheck), "Pica", 240, 74, true));
                                // Raising i here is the only way this continent's branch moves the
                                // outer loop toward its limit of 4.
                                i++;
                            }
                        }
                    }

                    // If the stamp's country is South American:
                    if (host.currentI18NBundle.get(stampIDFourDigitString + "continent").contains("southAmericanCountries")) {
                        // Pick random countries until one is not already an option
                        boolean didThisGenerateADuplicate = true;
                        // Retry loop for the South American English list. A drawn name is rejected
                        // if it equals any option already present, whether that is the correct
                        // country or an earlier distractor.
                        while (didThisGenerateADuplicate) {
                            didThisGenerateADuplicate = false;
                            int selectionToCheck = MathUtils.random(0, WorldOfStamps.dataArrays.southAmericanCountriesEnglish.size() -1);
                            for (int y = 0; y < optionsArrayList.size(); y++) {
                                // Exact, case-sensitive string equality; two spellings of one
                                // country would both be accepted as different options.
                                if (optionsArrayList.get(y).getString().equals(WorldOfStamps.dataArrays.southAmericanCountriesEnglish.get(selectionToCheck)))
                                    didThisGenerateADuplicate = true;
                            }
                            // If the options selection pool did not have a duplicate, select the distractor
                            if (!didThisGenerateADuplicate) {
                                // Select the distractor country from the array, by accessing the data array and the random selection number
                                optionsArrayList.add(Toolkit.getSmartText(WorldOfStamps.dataArrays.southAmericanCountriesEnglish.get(selectionToCheck), "Pica", 240, 74, true));
                                i++;
                            }
                        }
                    }

                    // If the stamp's country is Middle Eastern:
                    if (host.currentI18NBundle.get(stampIDFourDigitString + "continent").contains("middleEasternCountries")) {
                        // Pick random countries until one is not already an option
                        boolean didThisGenerateADuplicate = true;
                        // Retry loop for the Middle Eastern English list. It keeps drawing until a
                        // new name turns up, so its running time grows as the list gets close to
                        // the number of names already used.
                        while (didThisGenerateADuplicate) {
                            didThisGenerateADuplicate = false;
                            int selectionToCheck = MathUtils.random(0, WorldOfStamps.dataArrays.middleEasternCountriesEnglish.size() -1);
                            for (int y = 0; y < optionsArrayList.size(); y++) {
                                if (optionsArrayList.get(y).getString().equals(WorldOfStamps.dataArrays.middleEasternCountriesEnglish.get(selectionToCheck)))
                                    didThisGenerateADuplicate = true;
                            }
                            // If the options selection pool did not have a duplicate, select the distractor
                            if (!didThisGenerateADuplicate) {
                                // Select the distractor country from the array, by accessing the data array and the random selection number
                                optionsArrayList.add(Toolkit.getSmartText(WorldOfStamps.dataArrays.middleEasternCountriesEnglish.get(selectionToCheck), "Pica", 240, 74, true));
                                // i reaches 4 after the third Middle Eastern distractor, and the
                                // outer while then stops.
                                i++;
                            }
                        }
                    }

                    // If the stamp's country is Asian:
                    if (host.currentI18NBundle.get(stampIDFourDigitString + "continent").contains("asianCountries")) {
                        // Pick random countries until one is not already an option
                        boolean didThisGenerateADuplicate = true;
                        // Retry loop for the Asian English list. It follows the same rule as the
                        // other continents: draw an index, reject the name if it is already an
                        // option, otherwise add it and count it.
                        while (didThisGenerateADuplicate) {
                            didThisGenerateADuplicate = false;
                            int selectionToCheck = MathUtils.random(0, WorldOfStamps.dataArrays.asianCountriesEnglish.size() -1);
                            for (int y = 0; y < optionsArrayList.size(); y++) {
                                if (optionsArrayList.get(y).getString().equals(WorldOfStamps.dataArrays.asianCountriesEnglish.get(selectionToCheck)))
                                    didThisGenerateADuplicate = true;
                            }
                            // If the options selection pool did not have a duplicate, select the distractor
                            if (!didThisGenerateADuplicate) {
                                // Select the distractor country from the array, by accessing the data array and the random selection number
                                optionsArrayList.add(Toolkit.getSmartText(WorldOfStamps.dataArrays.asianCountriesEnglish.get(selectionToCheck), "Pica", 240, 74, true));
                                i++;
                            }
                        }
                    }

                    // If the stamp's country is African:
                    if (host.currentI18NBundle.get(stampIDFourDigitString + "continent").contains("africanCountries")) {
                        // Pick random countries until one is not already an option
                        boolean didThisGenerateADuplicate = true;
                        while (didThisGenerateADuplicate) {
                            didThisGenerateADuplicate = false;
                            // Index drawn from the whole African English list. Names already in
                            // use can be drawn again, and they are only rejected by the scan
                            // below.
                            int selectionToCheck = MathUtils.random(0, WorldOfStamps.dataArrays.africanCountriesEnglish.size() -1);
                            for (int y = 0; y < optionsArrayList.size(); y++) {
                                if (optionsArrayList.get(y).getString().equals(WorldOfStamps.dataArrays.africanCountriesEnglish.get(selectionToCheck)))
                                    didThisGenerateADuplicate = true;
                            }
                            // If the options selection pool did not have a duplicate, select the distractor
                            if (!didThisGenerateADuplicate) {
                                // Select the distractor country from the array, by accessing the data array and the random selection number
                                optionsArrayList.add(Toolkit.getSmartText(WorldOfStamps.dataArrays.africanCountriesEnglish.get(selectionToCheck), "Pica", 240, 74, true));
                                i++;
                            }
                        }
                    }

                    // If the stamp's country is Oceanian:
                    if (host.currentI18NBundle.get(stampIDFourDigitString + "continent").contains("oceanianCountries")) {
                        // Pick random countries until one is not already an option
                        boolean didThisGenerateADuplicate = true;
                        // Retry loop for the Oceanian English list. If the stamp's country is in
                        // this list, that name is never added again, because index 0 already holds
                        // it.
                        while (didThisGenerateADuplicate) {
                            didThisGenerateADuplicate = false;
                            int selectionToCheck = MathUtils.random(0, WorldOfStamps.dataArrays.oceanianCountriesEnglish.size() -1);
                            for (int y = 0; y < optionsArrayList.size(); y++) {
                                if (optionsArrayList.get(y).getString().equals(WorldOfStamps.dataArrays.oceanianCountriesEnglish.get(selectionToCheck)))
                                    didThisGenerateADuplicate = true;
                            }
                            // If the options selection pool did not have a duplicate, select the distractor
                            if (!didThisGenerateADuplicate) {
                                // Select the distractor country from the array, by accessing the data array and the random selection number
                                optionsArrayList.add(Toolkit.getSmartText(WorldOfStamps.dataArrays.oceanianCountriesEnglish.get(selectionToCheck), "Pica", 240, 74, true));
                                i++;
                            }
                        }
                    }

                } else {
                    // Finnish countries

                    // If the stamp's country is European:
                    if (host.currentI18NBundle.get(stampIDFourDigitString + "continent").contains("europeanCountries")) {
                        // Pick random countries until one is not already an option
                        boolean didThisGenerateADuplicate = true;
                        // Finnish counterpart of the European draw: the same retry loop, but the
                        // names come from europeanCountriesFinnish. The country at index 0 is only
                        // excluded if the bundle's "country" text for this language matches the
                        // Finnish spelling exactly. Any "language" value other than "English" ends
                        // up in this branch.
                        while (didThisGenerateADuplicate) {
                            didThisGenerateADuplicate = false;
                            // With a Finnish list of 30 names, this draws indices 0 through 29,
                            // both ends included.
                            int selectionToCheck = MathUtils.random(0, WorldOfStamps.dataArrays.europeanCountriesFinnish.size() -1);
                            for (int y = 0; y < optionsArrayList.size(); y++) {
                                // Scans the options in their current order, starting at index 0.
                                // The candidate is rejected if any entry's text equals it.
                                if (optionsArrayList.get(y).getString().equals(WorldOfStamps.dataArrays.europeanCountriesFinnish.get(selectionToCheck)))
                                    didThisGenerateADuplicate = true;
                            }
                            // If the options selection pool did not have a duplicate, select the distractor
                            if (!didThisGenerateADuplicate) {
                                // Select the distractor country from the array, by accessing the data array and the random selection number
                                optionsArrayList.add(Toolkit.getSmartText(WorldOfStamps.dataArrays.europeanCountriesFinnish.get(selectionToCheck), "Pica", 240, 74, true));
                                i++;
                            }
                        }
                    }

                    // If the stamp's country is North American:
                    if (host.currentI18NBundle.get(stampIDFourDigitString + "continent").contains("northAmericanCountries")) {
                        // Pick random countries until one is not already an option
                        boolean didThisGenerateADuplicate = true;
                        // Retry loop for the North American Finnish list. It gives the same number
                        // of options as the English branch, and only the language of the names
                        // differs.
                        while (didThisGenerateADuplicate) {
                            didThisGenerateADuplicate = false;
                            int selectionToCheck = MathUtils.random(0, WorldOfStamps.dataArrays.northAmericanCountriesFinnish.size() -1);
                            for (int y = 0; y < optionsArrayList.size(); y++) {
                                if (optionsArrayList.get(y).getString().equals(WorldOfStamps.dataArrays.northAmericanCountriesFinnish.get(selectionToCheck)))
                                    didThisGenerateADuplicate = true;
                            }
                            // If the options selection pool did not have a duplicate, select the distractor
                            if (!didThisGenerateADuplicate) {
                                // Select the distractor country from the array, by accessing the data array and the random selection number
                                optionsArrayList.add(Toolkit.getSmartText(WorldOfStamps.dataArrays.northAmericanCountriesFinnish.get(selectionToCheck), "Pica", 240, 74, true));
                                i++;
                            }
                        }
                    }

                    // If the stamp's country is South American:
                    if (host.currentI18NBundle.get(stampIDFourDigitString + "continent").contains("southAmericanCountries")) {
                        // Pick random countries until one is not already an option
                        boolean didThisGenerateADuplicate = true;
                        while (didThisGenerateADuplicate) {
                            didThisGenerateADuplicate = false;
                            int selectionToCheck = MathUtils.random(0, WorldOfStamps.dataArrays.southAmericanCountriesFinnish.size() -1);
                            for (int y = 0; y < optionsArrayList.size(); y++) {
                                if (optionsArrayList.get(y).getString().equals(WorldOfStamps.dataArrays.southAmericanCountriesFinnish.get(selectionToCheck)))
                                    didThisGenerateADuplicate = true;
                            }
                            // If the options selection pool did not have a duplicate, select the distractor
                            if (!didThisGenerateADuplicate) {
                                // Select the distractor country from the array, by accessing the data array and the random selection number
                                optionsArrayList.add(Toolkit.getSmartText(WorldOfStamps.dataArrays.southAmericanCountriesFinnish.get(selectionToCheck), "Pica", 240, 74, true));
                                i++;
                            }
                        }
                    }

                    // If the stamp's country is Middle Eastern:
                    if (host.currentI18NBundle.get(stampIDFourDigitString + "continent").contains("middleEasternCountries")) {
                        // Pick random countries until one is not already an option
                        boolean didThisGenerateADuplicate = true;
                        while (didThisGenerateADuplicate) {
                            didThisGenerateADuplicate = false;
                            // Draws from the Middle Eastern Finnish list. The list needs three
                            // names besides the stamp's country for the draw to finish.
                            int selectionToCheck = MathUtils.random(0, WorldOfStamps.dataArrays.middleEasternCountriesFinnish.size() -1);
                            for (int y = 0; y < optionsArrayList.size(); y++) {
                                if (optionsArrayList.get(y).getString().equals(WorldOfStamps.dataArrays.middleEasternCountriesFinnish.get(selectionToCheck)))
                                    didThisGenerateADuplicate = true;
                            }
                            // If the options selection pool did not have a duplicate, select the distractor
                            if (!didThisGenerateADuplicate) {
                                // Select the distractor country from the array, by accessing the data array and the random selection number
                                optionsArrayList.add(Toolkit.getSmartText(WorldOfStamps.dataArrays.middleEasternCountriesFinnish.get(selectionToCheck), "Pica", 240, 74, true));
                                i++;
                            }
                        }
                    }

                    // If the stamp's country is Asian:
                    if (host.currentI18NBundle.get(stampIDFourDigitString + "continent").contains("asianCountries")) {
                        // Pick random countries until one is not already an option
                        boolean didThisGenerateADuplicate = true;
                        while (didThisGenerateADuplicate) {
                            didThisGenerateADuplicate = false;
                            int selectionToCheck = MathUtils.random(0, WorldOfStamps.dataArrays.asianCountriesFinnish.size() -1);
                            // Same getString comparison as in the English branches, so the Finnish
                            // names must match what the SmartTexts return for them to count as
                            // duplicates.
                            for (int y = 0; y < optionsArrayList.size(); y++) {
                                if (optionsArrayList.get(y).getString().equals(WorldOfStamps.dataArrays.asianCountriesFinnish.get(selectionToCheck)))
                                    didThisGenerateADuplicate = true;
                            }
                            // If the options selection pool did not have a duplicate, select the distractor
                            if (!didThisGenerateADuplicate) {
                                // Select the distractor country from the array, by accessing the data array and the random selection number
                                optionsArrayList.add(Toolkit.getSmartText(WorldOfStamps.dataArrays.asianCountriesFinnish.get(selectionToCheck), "Pica", 240, 74, true));
                                i++;
                            }
                        }
                    }

                    // If the stamp's country is African:
                    if (host.currentI18NBundle.get(stampIDFourDigitString + "continent").contains("africanCountries")) {
                        // Pick random countries until one is not already an option
                        boolean didThisGenerateADuplicate = true;
                        while (didThisGenerateADuplicate) {
                            didThisGenerateADuplicate = false;
                            int selectionToCheck = MathUtils.random(0, WorldOfStamps.dataArrays.africanCountriesFinnish.size() -1);
                            for (int y = 0; y < optionsArrayList.size(); y++) {
                                if (optionsArrayList.get(y).getString().equals(WorldOfStamps.dataArrays.africanCountriesFinnish.get(selectionToCheck)))
                                    didThisGenerateADuplicate = true;
                            }
                            // If the options selection pool did not have a duplicate, select the distractor
                            if (!didThisGenerateADuplicate) {
                                // Select the distractor country from the array, by accessing the data array and the random selection number
                                optionsArrayList.add(Toolkit.getSmartText(WorldOfStamps.dataArrays.africanCountriesFinnish.get(selectionToCheck), "Pica", 240, 74, true));
                                // i advances only here, after an African Finnish name is added.
                                // The outer while stops once i reaches 4, that is, after three
                                // distractors.
                                i++;
                            }
                        }
                    }

                    // If the stamp's country is Oceanian:
                    if (host.currentI18NBundle.get(stampIDFourDigitString + "continent").contains("oceanianCountries")) {
                        // Pick random countries until one is not already an option
                        boolean didThisGenerateADuplicate = true;
                        while (didThisGenerateADuplicate) {
                            didThisGenerateADuplicate = false;
                            int selectionToCheck = MathUtils.random(0, WorldOfStamps.dataArrays.oceanianCountriesFinnish.size() -1);
                            for (int y = 0; y < optionsArrayList.size(); y++) {
                                if (optionsArrayList.get(y).getString().equals(WorldOfStamps.dataArrays.oceanianCountriesFinnish.get(selectionToCheck)))
                                    didThisGenerateADuplicate = true;
                            }
                            // If the options selection pool did not have a duplicate, select the distractor
                            if (!didThisGenerateADuplicate) {
                                // Select the distractor country from the array, by accessing the data array and the random selection number
                                optionsArrayList.add(Toolkit.getSmartText(WorldOfStamps.dataArrays.oceanianCountriesFinnish.get(selectionToCheck), "Pica", 240, 74, true));
                                // Last place where the counter can rise, for the Oceanian Finnish
                                // list. After this the outer while checks i again before the "cu"
                                // check and the shuffle.
                                i++;
                            }
                        }
                    }

                }

            }
        }

        // If the selected option was a <cu>nique question the game will fetch the appropriate fields from the i18nbundle:
        if (stampQuestionsSplit[randomQuestionNumber-1].equals("cu")) {

            // cu are also known as unique questions. They are set up by using the stamp IDs.

            // Fill the question text SmartText for this unique question
            questionSmartText = Toolkit.getSmartText(host.currentI18NBundle.get(stampIDFourDigitString + "question" + randomQuestionNumber)
                    , "Pica", 600, 128, true);

            // Fill the correct answer variable SmartText for this unique question
            correctAnswer = Toolkit.getSmartText(host.currentI18NBundle.get(stampIDFourDigitString + "question" + randomQuestionNumber + "Answer")
                    , "Pica", 240, 74, true);

            // Fill the array of options with the correct answer, and 3 new distractor answers which are based on question number and stamp ID
            optionsArrayList.add(Toolkit.getSmartText(host.currentI18NBundle.get(stampIDFourDigitString + "question" + randomQuestionNumber + "Answer")
                    , "Pica", 240, 74, true));
            // Index 0 already holds a SmartText built from the Answer key. It is a separate object
            // from correctAnswer, unlike the "co" branch where correctAnswer is the list entry
            // itself, so the two only agree by text. This entry comes from the prefix plus
            // "question", the number and "Option1"; for prefix "1234" and number 2 the key is
            // "1234question2Option1".
            optionsArrayList.add(Toolkit.getSmartText(host.currentI18NBundle.get(stampIDFourDigitString + "question" + randomQuestionNumber + "Option1")
                    , "Pica", 240, 74, true));
            // No duplicate check is made in this branch, so the bundle must hold four different
            // texts for the Answer and Option keys, or repeated options will appear.
            optionsArrayList.add(Toolkit.getSmartText(host.currentI18NBundle.get(stampIDFourDigitString + "question" + randomQuestionNumber + "Option2")
                    , "Pica", 240, 74, true));
            // Fourth and last entry, which brings the list to four items for the shuffle and
            // updateBlockers that follow.
            optionsArrayList.add(Toolkit.getSmartText(host.currentI18NBundle.get(stampIDFourDigitString + "question" + randomQuestionNumber + "Option3")
                    , "Pica", 240, 74, true));

        }

        // Shuffle the options
        shuffleOptions();

        // Update the blockers for the new options
        updateBlockers();
    }
}
